/*
 * Holds the data for one share request (type, topic, title, link, local image path, stock info, QR
 * data and callbacks) and carries it between components through a Parcel. writeToParcel and
 * CREATOR must handle the same fields in the same order. Content, QR data, both listeners,
 * extraData and the enabled flag are not written, so they come back null or at their defaults
 * after a round trip. Image getters decode the local file when a path is set; otherwise they load
 * the default bitmap for the activity the UI manager reports as current. setProgress also pushes
 * its value into the QR data as its width.
 */
package com.evtanix.android.component.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.Logger;
import unnamed.ShareManager2;
import unnamed.ShareEventListener;
import unnamed.StatisticsUtil;
import unnamed.WeixinInstallChecker;

public class ShareHXDataModel implements Parcelable
{
   private ShareEventListener eventListener;
   /**
    * Set by the int constructor or setShareType. It is the first value in the parcel layout.
    */
   protected int shareType ;
   private String topic ; //话题
   private String title ; //标题
   private String url ; //跳转分享的url
   private String imagePath; //图片本地路径
   private ShareManager2.ShareCallback shareListener;
   private String content ;  //简介个描述
   // 只随 Parcel 一起读写的文本
   private String parcelText;
   private String channel ;
   private String thumbImageUrl;
   private String link ;
   private String stockName ;
   private EQBasicStockInfo stockInfo ;
   private String shareId;
   private int progress;
   private String extra;
   /**
    * Not parcelled. setProgress writes into this object, so it only gets the width if it is
    * attached before setProgress is called.
    */
   private QRData qrData;
   private String shareText;
   /**
    * Not parcelled, so a model rebuilt from a Parcel is always enabled again.
    */
   private boolean enabled = true;
   private String extraData;
   
   /**
    * Reads each value in exactly the order writeToParcel writes it; a field added to one side must
    * be added at the same position on the other, or every later read is shifted.
    */
   public static final Creator<ShareHXDataModel> CREATOR = new Creator<ShareHXDataModel>()
   {
      @Override
      public ShareHXDataModel createFromParcel(Parcel src)
      {
         Logger.i("AM_SHARE", "ShareHXDataModel createFromParcel");
         ShareHXDataModel model = new ShareHXDataModel();
         model.shareType = src.readInt();
         model.topic = src.readString();
         model.title = src.readString();
         model.url = src.readString();
         model.imagePath = src.readString();
         model.parcelText = src.readString();
         model.channel = src.readString();
         model.link = src.readString();
         model.stockName = src.readString();
         // stockInfo travels as a Serializable, so the cast must match the type that writeToParcel
         // wrote.
         model.stockInfo = (EQBasicStockInfo) src.readSerializable();
         model.shareId = src.readString();
         model.progress = src.readInt();
         model.extra = src.readString();
         model.shareText = src.readString();
         model.thumbImageUrl = src.readString();
         return model;
      }

      @Override
      public ShareHXDataModel[] newArray(int size)
      {
         return new ShareHXDataModel[size];
      }
   };

   public ShareHXDataModel()
   {

   }

   public ShareHXDataModel(int type)
   {
      shareType = type ;
   }

   /**
    * 
    * 获取分享的图片路径
    */
   public String getImagePath()
   {
      return imagePath;
   }

   /**
    * 获取分享图片
    */
   public Bitmap getBitmap()
   {
      // Uses the local path when one is set and returns whatever decodeFile yields, which is null
      // for an unreadable file; the default bitmap is used only when no path was set.
      Logger.i("AM_SHARE", "ShareHXDataModel getBitmap bitmapPath="+imagePath);
      Bitmap bitmap = null;
      if (imagePath!=null)
      {
         bitmap = BitmapFactory.decodeFile(imagePath);
         return bitmap;
      }
      else
      {
         Activity activity = MiddlewareProxy.getUiManager().getCurrentActivity();
         bitmap = WeixinInstallChecker.loadDefaultBitmap(activity);
      }
      return bitmap;
   }

   public Bitmap getThumbBitmap()
   {
      // Always returns the default bitmap for the current activity; thumbImageUrl only appears in
      // this log line.
      Logger.i("AM_SHARE", "ShareHXDataModel getThumbBitmap thumbImageUrl="+thumbImageUrl);
      Activity activity = MiddlewareProxy.getUiManager().getCurrentActivity();
      Bitmap bmp = WeixinInstallChecker.loadDefaultBitmap(activity);
      
      return bmp;
   }   
   /**
    * 设置分享的图片
    * 
    * @param imagePath
    */
   public void setImagePath(String imagePath)
   {
      this.imagePath = imagePath;
   }

   public int getShareType()
   {
      return shareType;
   }

   public void setShareType(int shareType)
   {
      this.shareType = shareType;
   }

   public String getTopic()
   {
      return topic;
   }

   public void setTopic(String topic)
   {
      this.topic = topic;
   }

   public String getTitle()
   {
      return title;
   }
   
   public void setTitle(String title)
   {
      this.title = title;
   }

   public String getUrl()
   {
      return url;
   }

   public void setUrl(String url)
   {
      this.url = url;
   }

   public String getChannel()
   {
      return channel;
   }
   
   public void setChannel(String channel)
   {
      this.channel = channel;
   }

   public void setLink(String link)
   {
      this.link= link;
   }


   public String getContent()
   {
      return content;
   }

   
   public void setContent(String content)
   {
      // Stores the sanitized text, so getContent returns the output of StatisticsUtil.sanitize and
      // not the raw argument.
      this.content = StatisticsUtil.sanitize(content);
   }

   public String getStockName()
   {
      return stockName;
   }

   public void setStockName(String stockName)
   {
      this.stockName = stockName;
   }

   public void setStockInfo(EQBasicStockInfo info)
   {
      this.stockInfo = info;
   }
   
   public EQBasicStockInfo getStockInfo()
   {
      return this.stockInfo;
   }

   public void setQrData(QRData data)
   {
      this.qrData = data;
   }

   public QRData getQrData()
   {
      return this.qrData;
   }

   
   public void setShareId(String shareId)
   {
      this.shareId = shareId;
   }
   
   public String getShareId()
   {
      return shareId;
   }
   
   public String getExtra()
   {
      return extra;
   }

   public void setExtra(String extra)
   {
      this.extra = extra;
   }

   public void setShareText(String shareText)
   {
      this.shareText = shareText;
   }

   public String getShareText()
   {
      return this.shareText;
   }

   /**
    * Also sets the QR width when QR data is attached, for example progress 300 gives width 300. If
    * setQrData is called after this, the earlier value is not applied.
    */
   public void setProgress(int progress)
   {
      this.progress=progress;
      if (this.qrData != null)
      {
         this.qrData.setWidth(this.progress);
      }
   }
   public int getProgress()
   {
      return this.progress;
   }

    public void setThumbImageUrl(String thumbImageUrl)
    {
       this.thumbImageUrl = thumbImageUrl;
    }
    public String getThumbImageUrl()
    {
       return this.thumbImageUrl;
    }

   
   public String getQrText()
   {
      // Returns the QR file path, or null when no QR data is attached.
      return qrData == null ? null : qrData.getFilePath();
   }

   public Bitmap getQrBitmap()
   {
      return qrData == null ? null : qrData.getBitmap();
   }

   public void setEventListener(ShareEventListener eventListener)
   {
      this.eventListener = eventListener;
   }

   public ShareEventListener getEventListener()
   {
      return eventListener;
   }

   @Override
   public int describeContents()
   {
      // Returns 0 because the parcel carries only primitives, strings and a Serializable, with no
      // file descriptors.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      Logger.i("AM_SHARE", "ShareHXDataModel writeToParcel");
      // The write order is the parcel format, and createFromParcel reads it back in the same
      // sequence.
      dest.writeInt(shareType);
      dest.writeString(topic);
      dest.writeString(title);
      dest.writeString(url);
      dest.writeString(imagePath);
      dest.writeString(parcelText);
      dest.writeString(channel);
      dest.writeString(link);
      dest.writeString(stockName);
      dest.writeSerializable(stockInfo);
      dest.writeString(shareId);
      dest.writeInt(progress);
      dest.writeString(extra);
      dest.writeString(shareText);
      dest.writeString(thumbImageUrl);
   }

   public ShareManager2.ShareCallback getShareListener()
   {
      return shareListener;
   }

   public void setShareListener(ShareManager2.ShareCallback shareListener)
   {
      this.shareListener = shareListener;
   }

   public String getExtraData()
   {
      return extraData;
   }

   public void setExtraData(String extraData)
   {
      this.extraData = extraData;
   }

   public boolean isEnabled()
   {
      return enabled;
   }

   public void setEnabled(boolean enabled)
   {
      this.enabled = enabled;
   }
   
}
