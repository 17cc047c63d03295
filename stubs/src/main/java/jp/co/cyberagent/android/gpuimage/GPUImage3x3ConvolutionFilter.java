/*
 * Stand-in for GPUImage 1.x's 3x3 convolution filter.
 * No GL renderer here: the filter only holds the values it is given, and GPUImageView keeps it.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {
    private float[] kernel;

    public void setConvolutionKernel(float[] kernel) {
        this.kernel = kernel;
    }
}
