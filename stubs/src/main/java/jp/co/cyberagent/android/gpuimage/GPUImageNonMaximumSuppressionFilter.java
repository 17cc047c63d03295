/*
 * Stand-in for GPUImage 1.x's non maximum suppression filter. There is no GL renderer here: the
 * filter is only kept by GPUImageView.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageNonMaximumSuppressionFilter extends GPUImageFilter {
}
