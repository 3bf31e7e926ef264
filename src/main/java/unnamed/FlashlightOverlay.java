/*
 * Draws a flashlight icon centred on the canvas's current origin, picking the on or off bitmap
 * from the static ViewfinderView.bLight flag at every draw. The constructor loads both bitmaps
 * once, from the RecCardManager singleton when its y() check passes, or else by decoding two
 * drawables looked up by name through ResourceLookup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import dalravex.cardrec.RecCardManager;
import dalravex.cardrec.ViewfinderView;

public class FlashlightOverlay {
    public Bitmap flashOnBitmap = null;
    public Bitmap flashOffBitmap = null;
    /**
     * Size of the drawn icon in canvas units; the bitmap is scaled to it whatever its own size,
     * and each is cast to int when drawn, so a width of 80.7 draws 80 wide.
     */
    public float width,height;

    /**
     * 开、关两张闪光灯图标都加载，bLight之后切换时drawFlashlight都有位图可画。
     */
    public FlashlightOverlay(float w,float h,Context ctx){
        width = w;
        height = h;
        if (RecCardManager.getInstance().y()) {
            flashOnBitmap = RecCardManager.getInstance().j();
            flashOffBitmap = RecCardManager.getInstance().i();
        } else {
            flashOnBitmap = BitmapFactory.decodeResource(ctx.getResources(), ResourceLookup.getId("drawable","dalravex_view_flashon"));
            flashOffBitmap = BitmapFactory.decodeResource(ctx.getResources(), ResourceLookup.getId("drawable","dalravex_view_flash"));
        }
    }

    /** The form ViewfinderView calls. */
    public void draw(Canvas canvas, Context ctx) {
        drawFlashlight(canvas, ctx);
    }

    public void drawFlashlight(Canvas canvas,Context ctx){
        // save and restore bracket the translate, so the shift does not carry over into whatever
        // the canvas draws next.
        canvas.save();
        //平移画布，使图标以当前原点为中心
        canvas.translate(-width/2, -height/2);

        // Example: width 80 and height 60 shift by -40 and -30, so dst from 0,0 to 80,60 covers
        // -40 to 40 by -30 to 30 around the origin.
        if(ViewfinderView.bLight) {
            Logger4.log("light:cross11");
            drawBitmapRect(canvas, flashOnBitmap , 0, 0, (int) width, (int) height, 0, 0);
        } else {
            Logger4.log("light:cross22");
            drawBitmapRect(canvas, flashOffBitmap , 0, 0, (int) width, (int) height, 0, 0);
        }
        canvas.restore();
    }

    public void drawBitmapRect(Canvas canvas, Bitmap btSrc, int x1, int y1, int bmpWidth, int bmpHeight, int x0, int y0){
        //src以x0,y0为起点，计算后未被使用
        Rect src = new Rect();
        //dst用于确定canvas上的绘制范围
        Rect dst = new Rect();
        src.left = x0;
        src.top = y0;
        src.right = x0 + bmpWidth;
        src.bottom = y0 + bmpHeight;
        //确定canvas上矩形范围x1,y1为起点坐标
        dst.left = x1;
        dst.top = y1;
        dst.right = x1 + bmpWidth;
        dst.bottom = y1 + bmpHeight;
        //将整张bitmap绘制到dst范围内
        canvas.drawBitmap(btSrc, null, dst, null);
    }
}
