package banner;

import java.io.Serializable;

/**
 * One banner image: its URL and caption.
 */
public class BannerEntity implements Serializable {
    public String pic;
    public String title;
}
