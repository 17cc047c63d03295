/*
 * Stand-in for GPUImage 1.x's exposure filter. No GL renderer here: the filter only holds the
 * values it is given, and GPUImageView keeps it.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExposureFilter extends GPUImageFilter {
    private float exposure;

    public GPUImageExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }
}
