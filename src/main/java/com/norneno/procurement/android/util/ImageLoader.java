/*
 * Loads an image URL into an ImageView through Glide; load crops the image to fill the view, and
 * loadFit scales it to fit. Relative paths are prefixed with the session base URL. The session
 * token is added as a Bearer header only for those paths and for absolute URLs matching the base's
 * scheme, host and port; other hosts get a plain request.
 */
package com.norneno.procurement.android.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.norneno.procurement.android.R;
import com.norneno.procurement.android.data.SessionManager;

/** 拼接非绝对图片 URL，发往服务端地址的请求在请求头带 Bearer token，交给 Glide 加载。 */
public final class ImageLoader {

    private ImageLoader() {}

    /** centerCrop 铺满裁剪 */
    public static void load(ImageView view, String rawUrl) {
        apply(view, rawUrl, /* fit= */ false);
    }

    /** fitCenter 完整等比缩入 ImageView，不裁剪 */
    public static void loadFit(ImageView view, String rawUrl) {
        apply(view, rawUrl, /* fit= */ true);
    }

    private static void apply(ImageView view, String rawUrl, boolean fit) {
        // A null view or an empty URL returns without touching the view, so any image it already
        // shows stays.
        if (view == null || rawUrl == null || rawUrl.isBlank()) return;

        String base = SessionManager.get().getBaseUrl();
        // Any prefix of http, including https, counts as absolute. Trailing slashes on the base
        // are stripped so that a path starting with a slash yields exactly one separator.
        String url = rawUrl.startsWith("http") ? rawUrl
                : base.replaceAll("/+$", "") + rawUrl;

        GlideUrl glideUrl;
        if (!rawUrl.startsWith("http") || sameOrigin(url, base)) {
            String token = SessionManager.get().getToken();
            LazyHeaders headers = new LazyHeaders.Builder()
                    .addHeader("Authorization", "Bearer " + (token == null ? "" : token))
                    .build();
            glideUrl = new GlideUrl(url, headers);
        } else {
            glideUrl = new GlideUrl(url);
        }

        RequestBuilder<Drawable> req = Glide.with(view)
                .load(glideUrl)
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder);
        (fit ? req.fitCenter() : req.centerCrop()).into(view);
    }

    private static boolean sameOrigin(String url, String base) {
        if (base == null) return false;
        Uri u = Uri.parse(url);
        Uri b = Uri.parse(base);
        // Ports compare as parsed, so an omitted port and an explicitly written default port do
        // not match.
        return u.getHost() != null && u.getHost().equalsIgnoreCase(b.getHost())
                && u.getScheme() != null && u.getScheme().equalsIgnoreCase(b.getScheme())
                && u.getPort() == b.getPort();
    }
}
