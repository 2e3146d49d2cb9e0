// Stand-in for the ad service's banner view.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner view. There is no ad server: once built, it fills itself on
 * the main looper with a text banner of its type's size and tells its listener; hiding it tells
 * the listener too. Showing and hiding are taken on any thread and done on the main looper.
 */
public class TapsellBannerView extends FrameLayout {

    private final TapsellBannerType type;
    private final String zoneId;
    private TapsellBannerViewEventListener listener;

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId) {
        super(context);
        this.type = type;
        this.zoneId = zoneId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fill();
            }
        });
    }

    private void fill() {
        if (type == null) {
            if (listener != null) {
                listener.onError("unknown banner type");
            }
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        TextView banner = new TextView(getContext());
        banner.setText("Banner ad of zone " + zoneId);
        addView(banner, new LayoutParams((int) (type.width * density), (int) (type.height * density)));
        if (listener != null) {
            listener.onRequestFilled();
        }
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }

    public void showBannerView() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        });
    }

    public void hideBannerView() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onHideBannerView();
                }
            }
        });
    }
}
