// Stand-in for ShareSDK's Platform (cn.sharesdk.framework, not served by the registry). Sharing goes through the
// platform's own app (QQ, ...) and Mob's server, which this host lacks: share() answers the listener once, at once,
// with onError.
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * ShareSDK hands the share to the platform's client and may later report onComplete or
     * onCancel; this stub never does, and with no listener set it does nothing at all.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new Throwable("cannot share \"" + params.getTitle() + "\": no "
                    + name + " client or share service on this host"));
        }
    }

    public static class ShareParams {

        private int shareType;
        private String titleUrl;
        private String url;
        private String text;
        private String title;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
