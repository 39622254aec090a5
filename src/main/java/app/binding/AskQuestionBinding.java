/*
 * Binds the views of an inflated question-screen layout to typed final fields, so callers can
 * reach each view without repeated lookups. inflate inflates the layout and passes the new root to
 * bind, and bind can also be called directly on a view inflated elsewhere. bind looks up every
 * required child by resource ID in a fixed order and builds the binding only when each lookup
 * finds a view. Otherwise it throws, naming the first ID it could not find. The binding only holds
 * references to views and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Instances are created only through bind because the constructor is private, and once
 * construction finishes every field holds a non-null view found under the root.
 */
public final class AskQuestionBinding implements ViewBinding {
    /**
     * Returned by getRoot and kept private; its type is RelativeLayout because bind casts the
     * inflated root to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled from the view with ID etQuestion rather than an ID matching this field name, so
     * search the layout for etQuestion when changing it.
     */
    @NonNull
    public final FontEditText askQuestionButton;

    /**
     * Filled from ID imgEmptyAskQuestions; the field name and the layout ID differ here too.
     */
    @NonNull
    public final AppCompatImageView btnboardOpen;

    /**
     * Filled from ID imgQuestionSend, not an ID named imgSend.
     */
    @NonNull
    public final AppCompatImageView imgSend;

    @NonNull
    public final LinearLayout llEmptyQuestionView;

    @NonNull
    public final LinearLayoutCompat llHeader;

    @NonNull
    public final LinearLayout llQuestionView;

    /**
     * Typed as RelativeLayout, so the element with ID pbAskQuestion in the layout must be a
     * RelativeLayout or a subclass, or the assignment in bind fails.
     */
    @NonNull
    public final RelativeLayout pbAskQuestion;

    @NonNull
    public final RelativeLayout rlAskQuestion;

    @NonNull
    public final RecyclerView rvQuestions;

    @NonNull
    public final FontTextView tvAskQuestionButton;

    @NonNull
    public final FontTextView tvEmptyQuestion;

    @NonNull
    public final FontTextView tvHeader;

    @NonNull
    public final FontTextView tvQuestionHeader;

    /**
     * Stores the references exactly as bind passes them and checks nothing itself, so the non-null
     * guarantee depends entirely on bind.
     */
    private AskQuestionBinding(@NonNull RelativeLayout rootView,
            @NonNull FontEditText askQuestionButton, @NonNull AppCompatImageView btnboardOpen,
            @NonNull AppCompatImageView imgSend, @NonNull LinearLayout llEmptyQuestionView,
            @NonNull LinearLayoutCompat llHeader, @NonNull LinearLayout llQuestionView,
            @NonNull RelativeLayout pbAskQuestion, @NonNull RelativeLayout rlAskQuestion,
            @NonNull RecyclerView rvQuestions, @NonNull FontTextView tvAskQuestionButton,
            @NonNull FontTextView tvEmptyQuestion, @NonNull FontTextView tvHeader,
            @NonNull FontTextView tvQuestionHeader) {
        this.rootView = rootView;
        this.askQuestionButton = askQuestionButton;
        this.btnboardOpen = btnboardOpen;
        this.imgSend = imgSend;
        this.llEmptyQuestionView = llEmptyQuestionView;
        this.llHeader = llHeader;
        this.llQuestionView = llQuestionView;
        this.pbAskQuestion = pbAskQuestion;
        this.rlAskQuestion = rlAskQuestion;
        this.rvQuestions = rvQuestions;
        this.tvAskQuestionButton = tvAskQuestionButton;
        this.tvEmptyQuestion = tvEmptyQuestion;
        this.tvHeader = tvHeader;
        this.tvQuestionHeader = tvQuestionHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * findChildViewById searches the children of rootView and their subtrees but does not match
     * rootView itself. If rootView is not a ViewGroup, the first lookup returns null and bind
     * throws for etQuestion.
     */
    @NonNull
    public static AskQuestionBinding bind(@NonNull View rootView) {
        // id always holds the ID of the most recent lookup, so when a lookup returns null and
        // control falls out of the nested ifs, id names the missing view. For example, if
        // etQuestion and imgEmptyAskQuestions are found but imgQuestionSend is not, the exception
        // reports imgQuestionSend.
        int id = ResourceIds.etQuestion;
        // The generic result is cast to FontEditText on assignment, so a view with this ID but of
        // an unrelated type throws ClassCastException instead of reaching the null check.
        FontEditText askQuestionButton = ViewBindings.findChildViewById(rootView, id);
        if (askQuestionButton != null) {
            id = ResourceIds.imgEmptyAskQuestions;
            AppCompatImageView btnboardOpen = ViewBindings.findChildViewById(rootView, id);
            if (btnboardOpen != null) {
                id = ResourceIds.imgQuestionSend;
                AppCompatImageView imgSend = ViewBindings.findChildViewById(rootView, id);
                if (imgSend != null) {
                    id = ResourceIds.llEmptyQuestionView;
                    LinearLayout llEmptyQuestionView = ViewBindings.findChildViewById(rootView, id);
                    if (llEmptyQuestionView != null) {
                        id = ResourceIds.llHeader;
                        LinearLayoutCompat llHeader = ViewBindings.findChildViewById(rootView, id);
                        if (llHeader != null) {
                            id = ResourceIds.llQuestionView;
                            LinearLayout llQuestionView = ViewBindings.findChildViewById(rootView, id);
                            if (llQuestionView != null) {
                                id = ResourceIds.pbAskQuestion;
                                RelativeLayout pbAskQuestion = ViewBindings.findChildViewById(rootView, id);
                                if (pbAskQuestion != null) {
                                    id = ResourceIds.rlAskQuestion;
                                    RelativeLayout rlAskQuestion = ViewBindings.findChildViewById(rootView, id);
                                    if (rlAskQuestion != null) {
                                        id = ResourceIds.rvQuestions;
                                        RecyclerView rvQuestions = ViewBindings.findChildViewById(rootView, id);
                                        if (rvQuestions != null) {
                                            id = ResourceIds.tvAskQuestionButton;
                                            FontTextView tvAskQuestionButton = ViewBindings.findChildViewById(rootView, id);
                                            if (tvAskQuestionButton != null) {
                                                id = ResourceIds.tvEmptyQuestion;
                                                FontTextView tvEmptyQuestion = ViewBindings.findChildViewById(rootView, id);
                                                if (tvEmptyQuestion != null) {
                                                    id = ResourceIds.tvHeader;
                                                    FontTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvHeader != null) {
                                                        id = ResourceIds.tvQuestionHeader;
                                                        FontTextView tvQuestionHeader = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvQuestionHeader != null) {
                                                            // The root is cast only after all thirteen child
                                                            // lookups succeed, so a root that is not a
                                                            // RelativeLayout throws ClassCastException here
                                                            // rather than the missing-view exception.
                                                            return new AskQuestionBinding(
                                                                    (RelativeLayout) rootView,
                                                                    askQuestionButton, btnboardOpen,
                                                                    imgSend, llEmptyQuestionView,
                                                                    llHeader, llQuestionView,
                                                                    pbAskQuestion, rlAskQuestion, rvQuestions,
                                                                    tvAskQuestionButton, tvEmptyQuestion, tvHeader,
                                                                    tvQuestionHeader);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; later lookups never run, so only the first
        // missing view is reported. getResourceName turns the numeric ID into its full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; when
     * it is false, parent only supplies layout params for the inflated root.
     */
    @NonNull
    public static AskQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the new root itself. With
        // attach set to true it would return parent, and bind would then search the wrong view.
        View view = inflater.inflate(LayoutRes.fragment_ask_question, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation appends the root as the last child of parent.
            parent.addView(view);
        }
        return bind(view);
    }
}
