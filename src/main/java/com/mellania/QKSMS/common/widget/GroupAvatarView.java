/*
 * Fills one or two AvatarViews from a recipient list, and keeps the list so callers can read it
 * back through getContacts.
 */
package com.mellania.QKSMS.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mellania.QKSMS.databinding.GroupAvatarViewBinding;
import com.mellania.QKSMS.model.Recipient;

import java.util.List;

/**
 * The avatars of a conversation: one for a single recipient, two overlapping for a group.
 */
public class GroupAvatarView extends FrameLayout {
    private final GroupAvatarViewBinding binding;
    /**
     * Starts empty, so getContacts returns a list before setContacts is first called.
     */
    private List<Recipient> contacts = java.util.Collections.emptyList();

    public GroupAvatarView(Context context) {
        this(context, null);
    }

    public GroupAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = GroupAvatarViewBinding.inflate(LayoutInflater.from(context), this);
    }

    public List<Recipient> getContacts() {
        return contacts;
    }

    public void setContacts(List<Recipient> recipients) {
        contacts = recipients;
        // Only the first two recipients are drawn, so a list of five shows avatars for items 0 and
        // 1.
        boolean group = recipients.size() > 1;
        binding.avatar1.setRecipient(recipients.isEmpty() ? null : recipients.get(0));
        binding.avatar2Frame.setVisibility(group ? View.VISIBLE : View.GONE);
        // Passing null for a single recipient clears any recipient left over from an earlier
        // group.
        binding.avatar2.setRecipient(group ? recipients.get(1) : null);
    }
}
