/*
 * Stand-in for GPUImage 1.x's glass sphere filter. There is no GL renderer here: the
 * filter is only kept by GPUImageView.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGlassSphereFilter extends GPUImageFilter {
}
