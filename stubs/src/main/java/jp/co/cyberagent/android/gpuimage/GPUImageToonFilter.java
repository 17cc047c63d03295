/*
 * Stand-in for GPUImage 1.x's toon filter. There is no GL renderer here: the
 * filter is only kept by GPUImageView.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageToonFilter extends GPUImageFilter {
}
