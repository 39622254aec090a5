/*
 * Binds the views of one chat row to typed final fields, with parallel "own" and "other" sets of
 * containers and text views. inflate builds the layout and hands it to bind. bind looks up twelve
 * required views by id in a fixed order and then either builds the binding or throws an error
 * naming the first view it could not find. The root is held privately and exposed through getRoot
 * as a LinearLayoutCompat.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ZenbefenLiveVideoChatItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat clOtherChatView;

    /**
     * A RelativeLayout, unlike its counterpart clOtherChatView; a layout change must keep each id
     * on a view of the declared type, or bind throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout clOwnChatView;

    @NonNull
    public final LinearLayoutCompat llOtherChatView;

    @NonNull
    public final LinearLayoutCompat llOwnChatView;

    /**
     * The text views come in matched pairs, one for each side, and bind fills each one from the id
     * with the same name.
     */
    @NonNull
    public final FontTextView tvFirstLetterOtherChat;

    @NonNull
    public final FontTextView tvFirstLetterOwnChat;

    @NonNull
    public final FontTextView tvOtherMessage;

    @NonNull
    public final FontTextView tvOtherTime;

    @NonNull
    public final FontTextView tvOtherUser;

    @NonNull
    public final FontTextView tvOwnMessage;

    @NonNull
    public final FontTextView tvOwnTime;

    @NonNull
    public final FontTextView tvOwnUser;

    /**
     * Private; only bind creates instances, and only after every lookup has returned a non-null
     * view.
     */
    private ZenbefenLiveVideoChatItemBinding(@NonNull LinearLayoutCompat rootView,
                                          @NonNull LinearLayoutCompat clOtherChatView, @NonNull RelativeLayout clOwnChatView,
                                          @NonNull LinearLayoutCompat llOtherChatView, @NonNull LinearLayoutCompat llOwnChatView,
                                          @NonNull FontTextView tvFirstLetterOtherChat,
                                          @NonNull FontTextView tvFirstLetterOwnChat, @NonNull FontTextView tvOtherMessage,
                                          @NonNull FontTextView tvOtherTime, @NonNull FontTextView tvOtherUser,
                                          @NonNull FontTextView tvOwnMessage, @NonNull FontTextView tvOwnTime,
                                          @NonNull FontTextView tvOwnUser) {
        this.rootView = rootView;
        this.clOtherChatView = clOtherChatView;
        this.clOwnChatView = clOwnChatView;
        this.llOtherChatView = llOtherChatView;
        this.llOwnChatView = llOwnChatView;
        this.tvFirstLetterOtherChat = tvFirstLetterOtherChat;
        this.tvFirstLetterOwnChat = tvFirstLetterOwnChat;
        this.tvOtherMessage = tvOtherMessage;
        this.tvOtherTime = tvOtherTime;
        this.tvOtherUser = tvOtherUser;
        this.tvOwnMessage = tvOwnMessage;
        this.tvOwnTime = tvOwnTime;
        this.tvOwnUser = tvOwnUser;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so a non-null parent still supplies layout parameters, then adds
     * the view by hand when attachToParent is true; in that case parent must be non-null because
     * addView is called on it.
     */
    @NonNull
    public static ZenbefenLiveVideoChatItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.zenbefen_live_video_chat_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayoutCompat, or the final cast throws ClassCastException after all
     * lookups succeed.
     */
    @NonNull
    public static ZenbefenLiveVideoChatItemBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Labeled block used as an early exit: a break skips the return and falls through to the
        // throw, with id naming the lookup that failed.
        missingId:
        {
            // Assigning id before each search keeps it pointing at the view being sought, so the
            // error names the right one. Example: if tvOtherTime and tvOwnUser are both absent,
            // the search stops at tvOtherTime, the eighth lookup, and only that id is reported.
            id = ResourceIds.clOtherChatView;
            // Searches the descendants of the root, not the root itself; null means the id is
            // absent.
            LinearLayoutCompat clOtherChatView = ViewBindings.findChildViewById(rootView, id);
            if (clOtherChatView == null) {
                break missingId;
            }

            id = ResourceIds.clOwnChatView;
            RelativeLayout clOwnChatView = ViewBindings.findChildViewById(rootView, id);
            if (clOwnChatView == null) {
                break missingId;
            }

            id = ResourceIds.llOtherChatView;
            LinearLayoutCompat llOtherChatView = ViewBindings.findChildViewById(rootView, id);
            if (llOtherChatView == null) {
                break missingId;
            }

            id = ResourceIds.llOwnChatView;
            LinearLayoutCompat llOwnChatView = ViewBindings.findChildViewById(rootView, id);
            if (llOwnChatView == null) {
                break missingId;
            }

            id = ResourceIds.tvFirstLetterOtherChat;
            FontTextView tvFirstLetterOtherChat = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstLetterOtherChat == null) {
                break missingId;
            }

            id = ResourceIds.tvFirstLetterOwnChat;
            FontTextView tvFirstLetterOwnChat = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstLetterOwnChat == null) {
                break missingId;
            }

            id = ResourceIds.tvOtherMessage;
            FontTextView tvOtherMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherMessage == null) {
                break missingId;
            }

            id = ResourceIds.tvOtherTime;
            FontTextView tvOtherTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherTime == null) {
                break missingId;
            }

            id = ResourceIds.tvOtherUser;
            FontTextView tvOtherUser = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherUser == null) {
                break missingId;
            }

            id = ResourceIds.tvOwnMessage;
            FontTextView tvOwnMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvOwnMessage == null) {
                break missingId;
            }

            id = ResourceIds.tvOwnTime;
            FontTextView tvOwnTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOwnTime == null) {
                break missingId;
            }

            id = ResourceIds.tvOwnUser;
            FontTextView tvOwnUser = ViewBindings.findChildViewById(rootView, id);
            if (tvOwnUser == null) {
                break missingId;
            }

            // Reached only when all twelve views were found; the argument order must match the
            // constructor because most parameters share a type.
            return new ZenbefenLiveVideoChatItemBinding((LinearLayoutCompat) rootView, clOtherChatView,
                    clOwnChatView, llOtherChatView, llOwnChatView, tvFirstLetterOtherChat,
                    tvFirstLetterOwnChat, tvOtherMessage, tvOtherTime, tvOtherUser, tvOwnMessage,
                    tvOwnTime, tvOwnUser);
        }
        // Converts the id to its full package:type/name string for the message; an id unknown to
        // the resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
