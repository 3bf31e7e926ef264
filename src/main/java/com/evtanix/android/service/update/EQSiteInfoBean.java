/*
 * Holds one download job: source URL, target directory and file name, notification title, picture
 * and detail, and retry bookkeeping (retry flag, network type and download type code). equals and
 * hashCode use only filePath and siteUrl, so two beans with the same URL and directory are equal
 * even if their file name or status differ. AppUpgradeService relies on this when it checks its
 * retry list. Being Serializable lets a bean travel in Intent extras, alone or inside an
 * ArrayList.
 */
package com.evtanix.android.service.update;

import java.io.Serializable;

public class EQSiteInfoBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String siteUrl;

    private String filePath;

    private String fileName;

    private String notificationName;

    private String notificationPic;

    private String notificationDetail;

    private boolean mNeedRetry = false;

    /**
     * Stamped by AppUpgradeService with the network type current when the download starts or is
     * retried.
     */
    private int mNetWorkType = 0;


    /**
     * Codes set by AppUpgradeService: 0 when a download starts, 1 when it finishes, 5 or 7 after
     * an error depending on the error code.
     */
    private int mDownLoadType = 0;

    public EQSiteInfoBean(String siteUrl, String filePath, String fileName)
    {
        this.siteUrl = siteUrl;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public boolean isNeedRetry()
    {
        return mNeedRetry;
    }

    public void setNeedRetry(boolean needRetry)
    {
        this.mNeedRetry = needRetry;

    }

    public int getNetworkType()
    {
        return mNetWorkType;
    }

    public void setNetworkType(int networkType)
    {
        this.mNetWorkType = networkType;
    }

    public int getDownloadType()
    {
        return mDownLoadType;
    }

    public void setDownloadType(int DownloadType)
    {
        this.mDownLoadType = DownloadType;
    }

    public EQSiteInfoBean()
    {
        this("", "", "");
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String value)
    {
        this.filePath = value;
    }

    public String getSiteUrl()
    {
        return siteUrl;
    }

    public void setSiteUrl(String value)
    {
        this.siteUrl = value;
    }

    public String getNotificationName()
    {
        return notificationName;
    }

    public void setNotificationName(String notificationName)
    {
        this.notificationName = notificationName;
    }

    public String getNotificationPic()
    {
        return notificationPic;
    }

    public void setNotificationPic(String notificationPic)
    {
        this.notificationPic = notificationPic;
    }

    public String getNotificationDetail()
    {
        return notificationDetail;
    }

    public void setNotificationDetail(String notificationDetail)
    {
        this.notificationDetail = notificationDetail;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Uses the same two fields as equals, with 0 for null, so equal beans share a hash code.
        result = prime * result + ((filePath == null) ? 0 : filePath.hashCode());
        result = prime * result + ((siteUrl == null) ? 0 : siteUrl.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        EQSiteInfoBean other = (EQSiteInfoBean) obj;
        // A null filePath matches only another null filePath; siteUrl is compared the same way
        // below.
        if (filePath == null)
        {
            if (other.filePath != null)
            {
                return false;
            }
        }
        else if (!filePath.equals(other.filePath))
        {
            return false;
        }
        if (siteUrl == null)
        {
            if (other.siteUrl != null)
            {
                return false;
            }
        }
        else if (!siteUrl.equals(other.siteUrl))
        {
            return false;
        }
        return true;
    }

    /**
     * All three of fileName, filePath and siteUrl must be non-null and contain a non-whitespace
     * character. For example, a fileName of "  " trims to length 0 and fails.
     */
    public boolean isValid()
    {
        return fileName != null && fileName.trim().length() > 0 && filePath != null
                && filePath.trim().length() > 0 && siteUrl != null && siteUrl.trim().length() > 0;
    }

    @Override
    public String toString()
    {
        // notificationDetail is not included in the text.
        return "EQSiteInfoBean [siteURL=" + siteUrl + ", filePath=" + filePath + ", fileName="
                + fileName + ", notificationName=" + notificationName + ", notificationPic="
                + notificationPic + ", mNeedRetry=" + mNeedRetry + ", mNetWorkType=" + mNetWorkType
                + ", mDownLoadType=" + mDownLoadType + "]";
    }

}
