/*
 * Shows a message as a floating panel window pinned to the top of the window that holds the owner
 * view, with a title, text, an optional thumbnail, an open button and a close button. setMessage
 * must be called before show or setVisible(true), because showing reads the message's image URL.
 * Showing waits until the owner view has a window token, downloads the thumbnail in the background
 * if one is needed, then adds the container to the WindowManager and slides it in. A handler
 * shared by these paths hides the panel after a timeout, retries a pending show and repositions
 * the panel after configuration changes.
 */
package com.belmenia.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenia.R;
import com.belmenia.sdk.vendor.SwipeDismissTouchListener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

final class MessageViewController {
    /**
     * Message to display; showing dereferences it, so it must be non-null with a non-null image
     * URL.
     */
    private Message message = null;
    /**
     * Null means no thumbnail has been fetched yet; once set, later shows skip the download.
     */
    private Bitmap thumbnailBitmap = null;
    /**
     * Keeps registerReceiver and unregisterReceiver paired, so the receiver is registered at most
     * once at a time.
     */
    private boolean isReceiverRegistered = false;

    private static final String TAG = "MessageViewController";
    /**
     * Handler message codes, each dispatched by ViewHandler.handleMessage.
     */
    private static final int MSG_POST_CONFIGURATION_CHANGED = 2;
    private static final boolean AUTO_DISMISS_MESSAGE_VIEW = true;
    private static final int MSG_DISMISS_MESSAGE_VIEW = 3;
    private static final int MSG_POST_SET_VISIBLE = 4;

    /**
     * Delay in milliseconds before the shown panel is hidden automatically.
     */
    private static final int MESSAGE_VIEW_TIMEOUT = 5000;

    /**
     * The handler reaches this controller only through a weak reference, so pending delayed
     * messages do not keep the controller alive.
     */
    private final Handler mHandler = new ViewHandler(this);
    private final WindowManager mWindowManager;
    private final Context mContext;
    private final View mOwnerView;
    private final int[] mOwnerViewRawLocation = new int[2];
    private final int[] mTempIntArray = new int[2];

    private final FrameLayout mContainer;
    /**
     * Shared by addView and updateViewLayout; the window token is filled in lazily on the first
     * show.
     */
    private WindowManager.LayoutParams mContainerLayoutParams;
    private final IntentFilter mConfigurationChangedFilter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);

    /**
     * Set true when the container is added and cleared only after it is removed, so it guards
     * against a second addView.
     */
    private boolean mIsVisible;

    /**
     * Created once and reused; hiding removes it from the handler so a queued slide-in does not
     * run after dismissal.
     */
    private Runnable mPostedVisibleInitializer;

    /**
     * Throws IllegalArgumentException when the view has no context; the window manager, inflater
     * and receiver all use the application context.
     */
    public MessageViewController(View view) {
        if (view.getContext() == null) {
            throw new IllegalArgumentException("MessageView's parent must have a valid context");
        }

        mContext = view.getContext().getApplicationContext();
        if (mContext == null) {
            throw new IllegalArgumentException("Unable to get ApplicationContext from parent view");
        }

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        mOwnerView = view;

        // Built eagerly but not attached to any window until setVisible(true).
        mContainer = createContainer();
    }

    /**
     * Builds full-width, wrap-height, top-gravity panel parameters; not focusable and not
     * touch-modal, so key input stays with the activity and touches outside the panel reach the
     * windows behind it.
     */
    private FrameLayout createContainer() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = Gravity.TOP;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A panel window needs the token of an application window, which setVisible copies from
        // the owner view.
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        lp.format = PixelFormat.TRANSLUCENT;

        mContainerLayoutParams = lp;

        final FrameLayout frameLayout = new FrameLayout(mContext);
        // Children are measured even when GONE.
        frameLayout.setMeasureAllChildren(true);

        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout becomes child 0, which the swipe listener and both animations act
        // on.
        inflater.inflate(R.layout.fragment_message, frameLayout);

        return frameLayout;
    }

    /**
     * Runs on every show after addView, so listeners and text are rebound from the current message
     * each time.
     */
    private void formatContainerWithMessage(View containerView, final Message msg) {
        TextView title = (TextView) containerView.findViewById(R.id.textView1);
        TextView description = (TextView) containerView.findViewById(R.id.textView2);
        Button viewMessage = (Button) containerView.findViewById(R.id.button2);
        Button closeDialogView = (Button) containerView.findViewById(R.id.closeButton);
        ImageView thumbnail = (ImageView) containerView.findViewById(R.id.imageView1);
        final String messageID = msg.getMessageID();
        if (msg != null) {
            title.setText(msg.getTitle());
            description.setText(msg.getText());

//Open Message stream when message is pressed
            viewMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sent only through LocalBroadcastManager, so it is delivered within this
                    // process.
                    Intent i = new Intent("com.carnivalmobile.DISPLAY_STREAM");
                    i.putExtra("com.carnivalmobile.jsonMessage", msg.toJSON().toString());
                    i.putExtra("com.carnivalmobile.messageId", messageID);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                }
            });

            // Through setVisible this is null only when the image URL is empty; a failed download
            // still leaves a bitmap.
            if (thumbnailBitmap == null){
                thumbnail.setVisibility(View.GONE);
            }
            else{
                thumbnail.setImageBitmap(formatThumbnail(thumbnailBitmap));
            }
        }

// Dismiss message button pressed
        closeDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisible(false);
            }
        });
        // On a swipe the container is made GONE and mIsVisible cleared at once, while the window
        // removal is posted to a later loop turn; the GONE state is why the show path resets
        // visibility.
        SwipeDismissTouchListener swipeDismissTouchListener = new SwipeDismissTouchListener(
                mContainer.getChildAt(0),
                null,
                new SwipeDismissTouchListener.DismissCallbacks() {
                    @Override
                    public boolean canDismiss(Object token) {
                        return true;
                    }

                    @Override
                    public void onDismiss(View view, Object token) {
                        mContainer.setVisibility(View.GONE);
                        mIsVisible = false;
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null token means the container is no longer attached, and
                                // removeView on a detached view throws IllegalArgumentException.
                                if (mContainer.getWindowToken() != null) {
                                    mWindowManager.removeView(mContainer);
                                }
                            }
                        });
                    }
                });

        // The swipe listener goes on the open button and only on API 12 and above; on older
        // versions that button responds to clicks only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            viewMessage.setOnTouchListener(swipeDismissTouchListener);
        }
    }

    /**
     * Paints a rounded mask, then draws the bitmap with SRC_IN so its pixels survive only inside
     * the mask. For an 80x60 bitmap the output is 80x60 but the mask spans 130 px wide, so only
     * the left corners come out rounded.
     */
    private Bitmap formatThumbnail(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // With COMPLEX_UNIT_PX the value comes back unchanged, so the radius is 3 pixels at any
        // density.
        float roundPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                3,
                mContext.getResources().getDisplayMetrics());

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(0, 0, bitmap.getWidth() + 50, bitmap.getHeight());

        paint.setAntiAlias(true);
        // Starts fully transparent, so everything outside the mask stays transparent after SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;

    }

    /**
     * Showing requires a window token; otherwise one retry is queued. The dismiss timer is rearmed
     * before the state check, and a missing thumbnail triggers a download whose completion calls
     * setVisible(true) again, reaching the add branch.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            if (mOwnerView.getWindowToken() == null) {
                // There isn't a valid window token yet. Enqueue the change and return.
                if (!mHandler.hasMessages(MSG_POST_SET_VISIBLE)) {
                    mHandler.sendEmptyMessage(MSG_POST_SET_VISIBLE);
                }
                return;
            } else {
                // Because this precedes the equality check, calling setVisible(true) on a shown
                // panel restarts the 5000 ms countdown.
                dismissControlsDelayed(MESSAGE_VIEW_TIMEOUT);
            }
        }

        if (mIsVisible == visible) {
            return;
        }

        if (visible) {
            // The token is taken only once and kept for all later shows.
            if (mContainerLayoutParams.token == null) {
                mContainerLayoutParams.token = mOwnerView.getWindowToken();
            }

            if (thumbnailBitmap == null && !message.getImageURL().isEmpty()) {
                // doInBackground runs off the main thread; onPostExecute runs on the main thread,
                // stores the bitmap and re-enters setVisible(true), which now takes the else
                // branch because thumbnailBitmap is non-null.
                AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        Bitmap bitmap;
                        HttpURLConnection urlConnection = null;
                        try {
                            URL url = new URL(message.getImageURL());
                            urlConnection = (HttpURLConnection) url.openConnection();
                            urlConnection.setDoInput(true);
                            urlConnection.connect();
                            InputStream input = urlConnection.getInputStream();
                            bitmap = BitmapFactory.decodeStream(input);
                            // decodeStream returns null for data it cannot decode; throwing sends
                            // that case to the same fallback as network errors.
                            if (bitmap == null) {
                                throw new IOException("not an image");
                            }
                        } catch (IOException e) {
                            Log.e("Carnival", "IO Error loading message thumbnail:" + e.getLocalizedMessage());
                            //Create 1x1 pixel bitmap
                            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
                        } finally {
                            // Runs on both success and failure.
                            if (urlConnection != null) {
                                urlConnection.disconnect();
                            }
                        }
                        return bitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap result) {
                        thumbnailBitmap = result;
                        setVisible(true);
                    }
                };
                task.execute();
            } else{
                // A swipe leaves the container GONE
                mContainer.setVisibility(View.VISIBLE);
                // formatContainerWithMessage runs after addView and reads child 0, which exists
                // from inflation in the constructor.
                mWindowManager.addView(mContainer, mContainerLayoutParams);
                formatContainerWithMessage(mContainer, message);

                if (mPostedVisibleInitializer == null) {
                    mPostedVisibleInitializer = new Runnable() {

                        @Override
                        public void run() {
                            // mIsVisible is set true before this posted runnable runs, so
                            // refreshPositioningVariables pushes the new position through
                            // updateViewLayout.
                            refreshPositioningVariables();

                            Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
                            if (anim != null) {
                                View containerChild = mContainer.getChildAt(0);
                                // Overrides the resource's own duration with 250 ms.
                                anim.setDuration(250);

                                if (containerChild != null) {
                                    containerChild.startAnimation(anim);
                                }
                            }
                        }
                    };
                }

                mHandler.post(mPostedVisibleInitializer);
                if (!isReceiverRegistered) {
                    mContext.registerReceiver(mConfigurationChangedReceiver, mConfigurationChangedFilter);
                    isReceiverRegistered = true;
                }

                mIsVisible = true;
            }

        } else {
            if (isReceiverRegistered) {
                mContext.unregisterReceiver(mConfigurationChangedReceiver);
                isReceiverRegistered = false;
            }

            // mIsVisible stays true until the posted removal after the animation ends, so
            // setVisible(true) during the slide-out returns early.
            Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_out_right);
            if (anim != null) {
                anim.setDuration(250);
                Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removal is deferred to a later loop turn instead of being done inside
                        // the animation callback.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mContainer.getWindowToken() != null) {
                                    mWindowManager.removeView(mContainer);
                                }
                                mIsVisible = false;
                            }
                        });
                    }


                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                };
                anim.setAnimationListener(animationListener);
                View containerChild = mContainer.getChildAt(0);
                if (containerChild != null) {
                    containerChild.startAnimation(anim);
                }
            } else {
                // Skip the animation and immediately remove the view when no
                // animation resource could be loaded
                if (mContainer.getWindowToken() != null) {
                    mWindowManager.removeView(mContainer);
                }
                // Without an animation, removal and the state change happen at once.
                mIsVisible = false;
            }
            // Drop any pending show initializer
            mHandler.removeCallbacks(mPostedVisibleInitializer);
        }
    }

    /**
     * If the owner has no window token yet, a background task sleeps 50 ms and then calls show
     * again on the main thread. This repeats with no retry limit until a token appears.
     */
    public void show() {
        if (mOwnerView.getWindowToken() != null) {
            setVisible(true);
        } else {
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    show();
                    super.onPostExecute(result);
                }
            };
            task.execute();

        }
    }

    /**
     * Schedules the MessageView to be dismissed after the given delay when
     * AUTO_DISMISS_MESSAGE_VIEW is enabled.
     */
    private void dismissControlsDelayed(int delay) {
        // Removing first leaves only one pending dismiss. Calls at t=0 and t=3000 give a single
        // hide at t=8000.
        if (AUTO_DISMISS_MESSAGE_VIEW) {
            mHandler.removeMessages(MSG_DISMISS_MESSAGE_VIEW);
            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_MESSAGE_VIEW, delay);
        }
    }

    /**
     * Falls back to 64 px when getIdentifier returns 0 because the system dimension is absent.
     */
    public int getStatusBarHeight(Context context) {
        int result = 64;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Aligns the panel with the owner's left edge and width, and puts its top one status-bar
     * height below the owner's top in its window. An owner at (0, 0) with a 72 px status bar gives
     * x=0 and y=72.
     */
    private void refreshPositioningVariables() {
        // The owner view is attached to a window and can provide valid x, y coordinates.
        if (mOwnerView.getWindowToken() != null) {
            final int containerParentViewWidth = mOwnerView.getWidth();

            int containerOwnerYOffset = getStatusBarHeight(mOwnerView.getContext());

            mOwnerView.getLocationOnScreen(mOwnerViewRawLocation);
            int[] containerParentWindowLoc = mTempIntArray;
            mOwnerView.getLocationInWindow(containerParentWindowLoc);

            mContainerLayoutParams.x = containerParentWindowLoc[0];
            mContainerLayoutParams.width = containerParentViewWidth;
            // Place the container below the status bar.
            mContainerLayoutParams.y = containerParentWindowLoc[1] + containerOwnerYOffset;

            // Only an attached window can be updated; otherwise the new params take effect on the
            // next addView.
            if (mIsVisible) {
                mWindowManager.updateViewLayout(mContainer, mContainerLayoutParams);
            }
        }
    }

    /**
     * A configuration change restarts the auto-dismiss countdown and recomputes the position for
     * the new size.
     */
    private void onPostConfigurationChanged() {
        dismissControlsDelayed(MESSAGE_VIEW_TIMEOUT);
        refreshPositioningVariables();
    }

    /**
     * Acts only while shown, and replaces any queued message so a burst of changes is handled
     * once. ACTION_CONFIGURATION_CHANGED reaches only receivers registered at runtime, which is
     * why setVisible registers it.
     */
    private final BroadcastReceiver mConfigurationChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mIsVisible) {
                mHandler.removeMessages(MSG_POST_CONFIGURATION_CHANGED);
                mHandler.sendEmptyMessage(MSG_POST_CONFIGURATION_CHANGED);
            }
        }
    };

    /**
     * Static, so it holds no implicit reference to the controller; messages that arrive after the
     * controller is collected are ignored.
     */
    private static class ViewHandler extends Handler {
        WeakReference<MessageViewController> viewControllerWeakReference;

        public ViewHandler(MessageViewController viewController) {
            viewControllerWeakReference = new WeakReference<MessageViewController>(viewController);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (viewControllerWeakReference.get() != null) {
                MessageViewController viewController = viewControllerWeakReference.get();

                switch (msg.what) {

                    case MSG_DISMISS_MESSAGE_VIEW:
                        viewController.setVisible(false);
                        break;

                    case MSG_POST_SET_VISIBLE:
                        // This retry runs once; if the token is still missing, the show request is
                        // dropped without re-queuing.
                        if (viewController.mOwnerView.getWindowToken() != null) {
                            viewController.setVisible(true);
                        }
                        break;

                    case MSG_POST_CONFIGURATION_CHANGED:
                        viewController.onPostConfigurationChanged();
                        break;
                }
            }
        }
    }

    public Message getMessage() {
        return message;
    }

    /**
     * The new message is rendered the next time the panel is shown.
     */
    public void setMessage(Message message) {
        this.message = message;
    }
}
