package unnamed;

import com.evtanix.android.service.update.EQSiteInfoBean;

/** Describes a download: URL, target folder and file name, and the notification to show. */
public final class SiteInfoDownloader {
    private SiteInfoDownloader() {
    }

    public static EQSiteInfoBean buildInfo(String url, String path, String fileName) {
        return new EQSiteInfoBean(url, path, fileName);
    }

    public static EQSiteInfoBean buildInfo(String url, String path, String fileName, String title, String detail) {
        EQSiteInfoBean bean = new EQSiteInfoBean(url, path, fileName);
        bean.setNotificationName(title);
        bean.setNotificationDetail(detail);
        return bean;
    }
}
