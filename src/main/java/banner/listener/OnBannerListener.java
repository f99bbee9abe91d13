/*
 * Receives the image index of a clicked Banner page.
 */
package banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
