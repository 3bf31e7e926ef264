/*
 * Recognizes a card in an image chosen through an Intent and reports the outcome to
 * RecCardManager. decodeFromIntent shows a progress dialog and starts a worker thread. The worker
 * decodes the image with downsampling and calls recognize, which picks an engine routine from the
 * configured card type and parses the returned text into a CardInfo. The worker shares its result
 * through the recognized, cardInfo and bitmap fields, then posts an empty message to ScanHandler.
 * ScanHandler runs on its handler's looper thread, dismisses the dialog and publishes success or
 * failure.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import dalravex.cardrec.CaptureActivity;
import dalravex.cardrec.RecCardManager;
import dalravex.cardrec.Status;
import dalravex.exocrengine.CardInfo;
import dalravex.exocrengine.DALRAVEXEngine;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

public class CardRecognizer
{
  /**
   * Holds the recognizer only through a WeakReference, so a pending message does not keep it
   * reachable.
   */
  public static class ScanHandler
    extends Handler
  {
    public WeakReference<CardRecognizer> reference;
    
    public ScanHandler(CardRecognizer paramCardRecognizer) {
      reference = new WeakReference<CardRecognizer>(paramCardRecognizer);
    }
    
    @Override
    public void dispatchMessage(Message paramMessage)
    {
      // Any message sent to this handler goes through the result handling below, whatever its what
      // value.
      super.dispatchMessage(paramMessage);
      CardRecognizer localCardRecognizer = reference.get();
      if (localCardRecognizer == null) {
        return;
      }
      
      // The dialog is dismissed only while the activity is still alive and the dialog is still
      // showing.
      if ((localCardRecognizer.activity != null) && (!localCardRecognizer.activity.isFinishing()) && (localCardRecognizer.progressDialog.isShowing())) {
        localCardRecognizer.progressDialog.dismiss();
      }
      if (localCardRecognizer.recognized)
      {
        RecCardManager.getInstance().setStatus(Status.SCAN_SUCCESS);
        RecCardManager.getInstance().setCardInfo(localCardRecognizer.cardInfo);
        
        // The manager now holds the parsed result, and the field is cleared here.
        localCardRecognizer.cardInfo = null;
        // In custom mode the manager finishes the scan itself; otherwise the result is dispatched
        // and the capture activity is closed.
        if (RecCardManager.getInstance().isCustom()) {
          RecCardManager.getInstance().finishScan(true);
        } else {
          RecCardManager.getInstance().dispatchResult();
          localCardRecognizer.activity.finish();
        }
      }
      else if (RecCardManager.getInstance().isCustom()) {
        RecCardManager.getInstance().finishScan(false);
      } else {
        RecCardManager.getInstance().setStatus(Status.SCAN_FAILED);
        // The failure report carries the decoded source bitmap, which stays null if decoding
        // failed.
        RecCardManager.getInstance().setFailedBitmap(localCardRecognizer.bitmap);
        RecCardManager.getInstance().dispatchResult();
        localCardRecognizer.activity.finish();
      }
    }
  }
  
  public CaptureActivity activity = null;
  public boolean recognized;
  public Bitmap bitmap = null;
  public CardInfo cardInfo;
  public ProgressDialog progressDialog;
  public CardRecognizer.ScanHandler handler;
  
  public CardRecognizer(CaptureActivity paramCaptureActivity) {
    activity = paramCaptureActivity;
    handler = new CardRecognizer.ScanHandler(this);
  }
  
  public CardRecognizer() {}
  
  /**
   * Runs synchronously and makes native engine calls, so it is called from the worker thread; it
   * reports its result only by setting cardInfo and recognized.
   */
  public final void recognize(Bitmap paramBitmap) {
    // The engine writes zero-terminated result text into this buffer, and its length of 8000 is
    // passed along with it.
    byte[] arrayOfByte = new byte[8000];
    int[] arrayOfInt1 = new int[16];
    
    // Card types not listed in the switch fall back to the same routine as the default case.
    int j = DALRAVEXEngine.a;
    switch (RecCardManager.getInstance().getCardType()) {
    case DALRAVEXCardTypeDRCARD: 
      j = DALRAVEXEngine.c;
      break;
    case DALRAVEXCardTypeVECARD: 
      j = DALRAVEXEngine.b;
      break;
    case DALRAVEXCardTypeIDCARD_TMP: 
      j = DALRAVEXEngine.d;
      break;
    case DALRAVEXCardTypeHKIDCARD: 
      j = DALRAVEXEngine.k;
      break;
    case DALRAVEXCardTypeGAJMLWNDTXZ00: 
      j = DALRAVEXEngine.e;
      break;
    case DALRAVEXCardTypeGAJMLWNDTXZ13: 
      j = DALRAVEXEngine.f;
      break;
    case DALRAVEXCardTypeTWJMLWNDTXZ15: 
      j = DALRAVEXEngine.g;
      break;
    case DALRAVEXCardTypePASSPORT: 
      j = DALRAVEXEngine.h;
      break;
    case DALRAVEXCardTypeVECARD_2RDPAGE: 
      j = DALRAVEXEngine.i;
      break;
    case DALRAVEXCardTypeQYYYZZ3IN1: 
      j = DALRAVEXEngine.j;
      break;
    case DALRAVEXCardTypeBEIJINGTONG: 
      j = DALRAVEXEngine.l;
      break;
    case DALRAVEXCardTypeIDCARDFOREGIN: 
      j = DALRAVEXEngine.m;
      break;
    case DALRAVEXCardTypeGANGAOTAI: 
      j = DALRAVEXEngine.n;
      break;
    case DALRAVEXCardTypeIDCARDAOMEN: 
      j = DALRAVEXEngine.o;
      break;
    case DALRAVEXCardTypeIDCARD: 
    default: 
      j = DALRAVEXEngine.a;
    }
    
    
    // The extract-image mode is 12 when D() returns true and 15 otherwise, with l() passed as the
    // second argument.
    if (RecCardManager.getInstance().D()) {
      DALRAVEXEngine.nativeSetExtractImageMode2(12, RecCardManager.getInstance().l());
    } else {
      DALRAVEXEngine.nativeSetExtractImageMode2(15, RecCardManager.getInstance().l());
    }
    
    double[] arrayOfDouble = new double[8];
    DALRAVEXEngine.nativeDetectCardQuadStill(paramBitmap, arrayOfDouble, 1);
    
    Bitmap localBitmap2 = null;
    
    System.currentTimeMillis();
    // Three card types have dedicated still-image routines; every other type goes to
    // nativeRecoCardQuadStill with j and the quad array.
    if (j == DALRAVEXEngine.a) {
      localBitmap2 = DALRAVEXEngine.nativeRecoIDCardV3StillImage(paramBitmap, 0, 1, arrayOfByte, 8000, arrayOfInt1);
    }
    else if (j == DALRAVEXEngine.c) {
      localBitmap2 = DALRAVEXEngine.nativeRecoDRCardV3StillImage(paramBitmap, 0, 1, arrayOfByte, 8000, arrayOfInt1);
    }
    else if (j == DALRAVEXEngine.b) {
      localBitmap2 = DALRAVEXEngine.nativeRecoVECardV3StillImage(paramBitmap, 0, 1, arrayOfByte, 8000, arrayOfInt1);
    }
    else
    {
      localBitmap2 = DALRAVEXEngine.nativeRecoCardQuadStill(paramBitmap, arrayOfDouble, arrayOfByte, 8000, 1, j, arrayOfInt1);
    }
    
    System.currentTimeMillis();
    
    // A non-null returned bitmap counts as success; null means nothing was recognized.
    if (localBitmap2 != null) {
      // length of the zero-terminated result text
      int i = 0;
      // Finds the terminator: for bytes 'A','B',0 the loop stops at i = 2, and with no zero byte
      // it stops at 8000.
      for (; i < 8000 && arrayOfByte[i] != 0; i++) {}
      String str = null;
      try {
        str = new String(arrayOfByte, 0, i, "gbk");
        Logger4.log("_photoRec" + str);
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException) {
        localUnsupportedEncodingException.printStackTrace();
      }
      CardInfo localCard = new CardInfo();
      
      // When C() returns true, the source bitmap is passed for both image arguments instead of the
      // engine's returned bitmap.
      if (RecCardManager.getInstance().C()) {
        localCard.parseCardXml(str, paramBitmap, paramBitmap);
      } else {
        localCard.parseCardXml(str, localBitmap2, paramBitmap);
      }
      
      cardInfo = localCard;
      recognized = true;
    } else {
      recognized = false;
    }
  }
  
  public ProgressDialog getProgressDialog() {
    return progressDialog;
  }
  
  public void decodeFromIntent(final Intent intent) {
    // The dialog is shown on the calling thread before the worker starts, and it can be cancelled.
    progressDialog = ProgressDialog.show(activity, null, "正在识别，请稍候", false, true);
    
    new Thread() {
      @Override
      public void run() {
        Uri localUri = intent.getData();
        ContentResolver localContentResolver = activity.getContentResolver();
        try {
          BitmapFactory.Options localOptions1 = new BitmapFactory.Options();
          localOptions1.inJustDecodeBounds = true;
          // This bounds-only pass reads the image size without allocating pixels; the stream is
          // opened again for the real decode.
          BitmapFactory.decodeStream(localContentResolver.openInputStream(localUri), null, localOptions1);
          // downsample large images
          int i = Math.min(localOptions1.outHeight, localOptions1.outWidth);
          int j = 1;
          if (i > 2000) {
            // For a 4000x3000 image the shorter side is 3000, so j = 3, and BitmapFactory rounds
            // it down to a power of two, giving 2; a shorter side up to 2000 decodes at full size.
            j = (int)(i / 1000.0F);
          }
          
          localOptions1.inJustDecodeBounds = false;
          localOptions1.inSampleSize = j;
          localOptions1.inPreferredConfig = Bitmap.Config.ARGB_8888;
          bitmap = BitmapFactory.decodeStream(localContentResolver.openInputStream(localUri), null, localOptions1);
          
          if (bitmap == null) {
            recognized = false;
            handler.sendEmptyMessage(0);
            // Returning here keeps the message below from being sent a second time.
            return;
          }
          recognize(bitmap);
        } catch (Exception localException) {
          // After an exception the message is still sent, and recognized keeps whatever value it
          // already had.
          Logger4.error("photoRec" + localException.getMessage());
        }
        
        handler.sendEmptyMessage(0);
      }
    }
    
    .start();
  }
}
