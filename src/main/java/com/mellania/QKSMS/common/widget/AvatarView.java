/*
 * Picks what a recipient's avatar shows from its contact's name and photo URI. It shows the
 * uppercased first letter when the name starts with a letter, and the generic icon otherwise. The
 * photo view is shown on its own whenever a photo URI exists.
 */
package com.mellania.QKSMS.common.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mellania.QKSMS.databinding.AvatarViewBinding;
import com.mellania.QKSMS.model.Recipient;

/**
 * A person's avatar: the contact photo when there is one, else the name's initial, else a generic icon.
 */
public class AvatarView extends FrameLayout {
    private final AvatarViewBinding binding;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = AvatarViewBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setRecipient(Recipient recipient) {
        // A null recipient, or a recipient without a contact, gives neither name nor photo, so the
        // icon shows.
        String name = recipient == null || recipient.getContact() == null ? null : recipient.getContact().getName();
        String photo = recipient == null || recipient.getContact() == null ? null : recipient.getContact().getPhotoUri();
        // A name such as "+1 555" starts with no letter, so it falls back to the icon.
        boolean hasInitial = !TextUtils.isEmpty(name) && Character.isLetter(name.charAt(0));
        binding.initial.setText(hasInitial ? name.substring(0, 1).toUpperCase() : null);
        binding.initial.setVisibility(hasInitial ? View.VISIBLE : View.GONE);
        binding.icon.setVisibility(hasInitial ? View.GONE : View.VISIBLE);
        binding.photo.setImageURI(photo == null ? null : Uri.parse(photo));
        binding.photo.setVisibility(photo == null ? View.GONE : View.VISIBLE);
    }
}
