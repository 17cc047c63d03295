/*
 * Stand-in for GPUImage 1.x's base filter. There is no GL renderer here: a filter only holds
 * the values it is given, and GPUImageView keeps it.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
