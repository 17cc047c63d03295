/*
 * Stand-in for GPUImage 1.x's laplacian filter. There is no GL renderer here: the
 * filter is only kept by GPUImageView.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLaplacianFilter extends GPUImageFilter {
}
