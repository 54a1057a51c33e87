/*
 * Plays a looping animation of drawable frames named low_mysz_ plus an index on a transparent
 * surface drawn on top of other views, using a background thread started in the constructor. run
 * redraws about every 30 ms while isItOK is true: it clears the surface, loads the current frame
 * and fits it along the screen edge chosen by the static edge field. The thread, holder, canvas
 * and context are static, so pauseThread and cleanUp act on the most recently created instance.
 * pauseThread stops the loop and clears the surface, and startThread begins a new loop.
 */
package valnorex.mouseinphonejoke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class luis_SurfaceViewCustom extends SurfaceView implements Runnable{

    float width, height, scale, height2, width2, offset;
    public static int edge = 0;

    int frameIndex = 0;

    public static Thread t = null;

    static Canvas canvas;
    static SurfaceHolder holder;
    static Bitmap bitmap;
    static Context context;

    static Boolean isItOK = false;


    public luis_SurfaceViewCustom(Context context) {
        super(context);

        luis_SurfaceViewCustom.context = context;
        holder = getHolder();

        // The surface is drawn above the window with a transparent pixel format, so only the
        // frame's own pixels cover the content below.
        this.setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);

        startThread();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        // Full display size in pixels, which run uses to scale each frame to the screen's height
        // or width.
        width = size.x;
        height = size.y;

    }

    @Override
    public void run() {

        while (isItOK){


            if (!holder.getSurface().isValid()) { //check if surface is not valid
                continue;
            }

            canvas = holder.lockCanvas(); //lock canvas
            if (canvas == null) { //surface destroyed since the check
                continue;
            }
            // The surface is transparent, so the previous frame has to be cleared or frames would
            // pile up on each other.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Frames are looked up by name on each pass (for example, frameIndex 12 loads drawable
            // low_mysz_12), and the cast requires each frame to be a BitmapDrawable.
            Drawable myDrawable = getResources().getDrawable(getResources().getIdentifier("low_mysz_" + frameIndex,
                    "drawable", context.getPackageName()));

            bitmap = ((BitmapDrawable) myDrawable).getBitmap();

            width2 = bitmap.getWidth();
            height2 = bitmap.getHeight();

            Matrix matrix = new Matrix();

            // Edges 0 and 2 rotate the frame 90 degrees and scale its width to the screen height,
            // placing it on the right edge (0, mirrored by the negative y scale) or the left edge
            // (2). Edges 3 and 1 scale its width to the screen width and place it at the top (3,
            // flipped upside down) or the bottom (1).
            if (edge == 0) {

                scale = height / width2;
                offset = width - scale * height2;

                matrix.postScale(scale, -scale);
                matrix.postRotate(90);
                matrix.postTranslate(width - scale * height2, 0);

            } else if (edge == 2) {

                scale = height / width2;
                offset = width - scale * height2;
                matrix.postScale(scale, +scale);
                matrix.postRotate(90);
                matrix.postTranslate(width - offset, 0);

            } else if (edge == 3){

                scale = width / width2;
                offset = height - scale * height2;

                matrix.postScale(scale, -scale);
                matrix.postTranslate(0, scale*height2);

            } else  if (edge == 1){

                scale = width / width2;
                offset = height - scale * height2;

                // For example, a 1080x1920 screen and a 400x100 frame give scale 2.7, a 1080x270
                // image and offset 1650, so the frame covers y from 1650 to 1920.
                matrix.postScale(scale, +scale);
                matrix.postTranslate(0, offset);

            }


            canvas.drawBitmap(bitmap, matrix, null);


            holder.unlockCanvasAndPost(canvas); //unlock canvas

            // After frame 351 the loop pauses for one second and restarts, but the increment below
            // makes the next frame 1, so frame 0 is drawn only on the first cycle.
            if (frameIndex == 351) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                frameIndex = 0;
            }

            frameIndex++;

            // There are roughly 30 ms between frames plus drawing time, and pauseThread's
            // interrupt ends this sleep early so the loop sees isItOK as false sooner.
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Log.e("TAg", "sllep exc");
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing the flag ends run's loop after its current pass, the interrupt cuts short any
     * sleep, and cleanUp then blanks the surface. If no thread was started or it has already
     * finished, only the flag changes.
     */
    public static void pauseThread() {
        isItOK = false;
        if (t != null) {
            if (t.isAlive()) {
                t.interrupt();
                cleanUp();
            }
        }
    }

    /**
     * Locks, clears and posts the shared holder once; the NullPointerException catch covers a null
     * holder or a null canvas returned by lockCanvas.
     */
    public static void cleanUp(){
        try {
            canvas = holder.lockCanvas();
            canvas.drawColor(Color.TRANSPARENT,
                    PorterDuff.Mode.CLEAR);
            holder.unlockCanvasAndPost(canvas);
            Log.e("TAg", "cleanup");
        }catch (NullPointerException e){
            Log.e("TAg", "cleanup exc");
        }

    }

    /**
     * The flag is set before the thread starts so that run's loop condition holds on its first
     * check, and each call replaces t with a new thread.
     */
    public void startThread(){
        isItOK = true;
        t = new Thread(this);
        t.start();
    }

}
