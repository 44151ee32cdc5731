/*
 * Finds the four views of the attachment layout once and exposes them as typed fields. inflate
 * builds the layout and hands it to bind. bind looks each required view up by id in a fixed order
 * and fails at the first one that is absent. The root is cast to LinearLayout, so the layout's top
 * element must be one.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;
import com.google.android.material.appbar.MaterialToolbar;

/** View binding for activity_attachment.xml. */
public final class ActivityAttachmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView imageView;
    public final TextView messageText;
    public final ProgressBar progress;
    public final MaterialToolbar toolbar;

    /**
     * Private, so instances only come from bind, after every view has been found.
     */
    private ActivityAttachmentBinding(LinearLayout rootView, ImageView imageView, TextView messageText,
            ProgressBar progress, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.messageText = messageText;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAttachmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAttachmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Always inflates with attachToRoot false and adds the view itself when asked, so parent
        // must be non-null whenever attach is true.
        View root = inflater.inflate(R.layout.activity_attachment, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAttachmentBinding bind(View rootView) {
        // id is set before each lookup, so on failure it still holds the id of the view that was
        // missing.
        int id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText != null) {
                id = R.id.progress;
                ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                if (progress != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        return new ActivityAttachmentBinding((LinearLayout) rootView, imageView, messageText, progress, toolbar);
                    }
                }
            }
        }
        // The error names the missing view by its resource name, for example the toolbar's when
        // the first three views were found but the toolbar was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
