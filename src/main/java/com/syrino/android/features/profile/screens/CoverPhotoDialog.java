/*
 * Lets the user pick a cover photo, either from a horizontal strip of bundled drawables or from
 * the device gallery. onCreateView fills two parallel lists, drawable names and resource ids, and
 * gives them to a PhotoAdapter. The adapter shows one image per entry and gives each image a click
 * listener that carries that entry's name. The gallery action opens the picker and passes any
 * returned value to an upload handler, and cancel only dismisses the dialog.
 */
package com.syrino.android.features.profile.screens;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.profile.callbacks.CannedBackgroundClickListener;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.data.models.Image;
import com.syrino.android.data.models.User;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.views.HorizontalListView;

import java.util.ArrayList;
import java.util.Locale;

public class CoverPhotoDialog extends MBDialog
{
    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.photos_list) public HorizontalListView mPhotoList;
    /**
     * photoNames and photoIds are parallel lists: the same index refers to the same drawable in
     * both. The capacity of 16 matches the loop in onCreateView.
     */
    public final ArrayList<String> photoNames = new ArrayList<>(16);
    public final ArrayList<Integer> photoIds = new ArrayList<>(16);

    //region Lifecycle
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.cover_photo_dialog, container, false);
        this.mUnbinder = ButterKnife.bind(this, root);

        // i runs from 1 to 16, giving names back_1 through back_16. Locale.US keeps the formatted
        // digits ASCII whatever the device locale is, so the name lookup does not change.
        for(int i = 1; i < 17; i++) {
            String photoTitle = String.format(Locale.US, "back_%d", i);
            this.photoNames.add(photoTitle);
            // The resource id is looked up from the same name just added, which keeps the two
            // lists aligned.
            this.photoIds.add(AppUtil.getDrawableId(photoTitle));
        }

        this.mPhotoList.setAdapter(new PhotoAdapter());

        return root;
    }
    //endregion

    //region Actions
    @OnClick(R.id.cancel_imageview)
    public void cancel()
    {
        this.dismiss();
    }

    @OnClick(R.id.photo_library_textview)
    public void gotoPhotoLibrary()
    {
        // The picker's result is optional: an absent value is ignored, and a present one starts
        // the upload handler with this dialog.
        ExternalServiceHelper.openPhotoGallery(this, data ->
        {
            if (data.isPresent()) new app.profile.callbacks.CoverPhotoUploadHandler(this).invoke(data.getValue());
        });
    }
    //endregion

    //region Inner Classes
    public final class PhotoAdapter extends BaseAdapter
    {
        /**
         * The adapter is what gets passed to each CannedBackgroundClickListener, and this method
         * is how the dialog is reached from it.
         */
        public CoverPhotoDialog getOwner()
        {
            return CoverPhotoDialog.this;
        }

        @Override
        public final int getCount()
        {
            // The row count follows photoNames, which has 16 entries after onCreateView.
            return photoNames.size();
        }

        @Override
        public final Object getItem(int position)
        {
            return photoNames.get(position);
        }

        @Override
        public final long getItemId(int position) { return 0; }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View view;
            PhotoViewHolder holder;
            LayoutInflater inflater = AppUtil.getInflater();

            // A recycled row without a holder tag is treated like a new one and inflated fresh, so
            // the cast below only runs on rows this adapter tagged.
            if (convertView == null || convertView.getTag() == null)
            {
                holder = new PhotoViewHolder();
                view = inflater.inflate(R.layout.cover_photo_item, parent, false);

                holder.imageView = view.findViewById(R.id.photo_imageview);
                view.setTag(holder);
            } else
            {
                view = convertView;
                holder = (PhotoViewHolder) view.getTag();
            }

            String name = photoNames.get(position);

            // Uses the same position in photoIds as in photoNames, relying on the lists being
            // parallel.
            holder.imageView.setImageResource(photoIds.get(position));
            // The listener is replaced on every bind, because a recycled row would otherwise keep
            // the name from its earlier position.
            holder.imageView.setOnClickListener(new CannedBackgroundClickListener(this, name));

            return view;
        }

        public final class PhotoViewHolder
        {
            public ImageView imageView;
        }
    }
    //endregion
}
