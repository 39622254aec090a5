/*
 * Binds the transaction overview screen, a ScrollView root holding 29 required children. These are
 * TextViews for values and labels, plus four Barriers, three Groups and a Guideline from
 * ConstraintLayout. inflate builds the tree from LayoutIds.chucker_fragment_transaction_overview,
 * attaches it to the parent only when asked, and calls bind. bind looks up each child by ID in a
 * fixed order and either returns a binding with all 29 fields set or throws a NullPointerException
 * naming the first ID it could not find. The fields are public and final, so callers read views
 * directly but cannot replace them.
 */
package app.chucker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public final class TransactionOverviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which meets the ViewBinding contract by
   * returning the outermost view of the layout.
   */
  @NonNull
  private final ScrollView root;

  /**
   * The four Barrier fields put the kind last in their names, while their ViewIds entries put
   * barrier first; bind is where each ID is mapped to its field.
   */
  @NonNull
  public final Barrier requestSizeBarrier;

  @NonNull
  public final Barrier requestTimeBarrier;

  @NonNull
  public final Barrier responseSizeBarrier;

  @NonNull
  public final Barrier responseTimeBarrier;

  @NonNull
  public final TextView cipherSuite;

  /**
   * The three Group fields hold ConstraintLayout groups, which apply visibility to the views they
   * reference; they are bound here, but nothing in this class changes them.
   */
  @NonNull
  public final Group cipherSuiteGroup;

  @NonNull
  public final TextView cipherSuiteValue;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView method;

  /**
   * This Guideline, like the Barriers and Groups, is a layout helper rather than content, yet bind
   * treats it as required just like the text views.
   */
  @NonNull
  public final Guideline overviewGuideline;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final TextView requestSize;

  @NonNull
  public final TextView requestSizeLabel;

  @NonNull
  public final TextView requestTime;

  @NonNull
  public final TextView requestTimeLabel;

  @NonNull
  public final TextView response;

  @NonNull
  public final TextView responseSize;

  @NonNull
  public final TextView responseSizeLabel;

  @NonNull
  public final TextView responseTime;

  @NonNull
  public final TextView responseTimeLabel;

  @NonNull
  public final TextView ssl;

  @NonNull
  public final Group sslGroup;

  @NonNull
  public final TextView sslValue;

  @NonNull
  public final TextView status;

  @NonNull
  public final Group tlsGroup;

  @NonNull
  public final TextView tlsVersion;

  @NonNull
  public final TextView tlsVersionValue;

  @NonNull
  public final TextView totalSize;

  @NonNull
  public final TextView url;

  /**
   * Only assigns, since bind has already null-checked every argument; when a view is added or
   * removed, the argument order here and at the call in bind must be changed together.
   */
  private TransactionOverviewBinding(@NonNull ScrollView root, @NonNull Barrier requestSizeBarrier,
      @NonNull Barrier requestTimeBarrier, @NonNull Barrier responseSizeBarrier,
      @NonNull Barrier responseTimeBarrier, @NonNull TextView cipherSuite,
      @NonNull Group cipherSuiteGroup, @NonNull TextView cipherSuiteValue,
      @NonNull TextView duration, @NonNull TextView method, @NonNull Guideline overviewGuideline,
      @NonNull TextView protocol, @NonNull TextView requestSize,
      @NonNull TextView requestSizeLabel, @NonNull TextView requestTime,
      @NonNull TextView requestTimeLabel, @NonNull TextView response,
      @NonNull TextView responseSize, @NonNull TextView responseSizeLabel,
      @NonNull TextView responseTime, @NonNull TextView responseTimeLabel, @NonNull TextView ssl,
      @NonNull Group sslGroup, @NonNull TextView sslValue, @NonNull TextView status,
      @NonNull Group tlsGroup, @NonNull TextView tlsVersion, @NonNull TextView tlsVersionValue,
      @NonNull TextView totalSize, @NonNull TextView url) {
    this.root = root;
    this.requestSizeBarrier = requestSizeBarrier;
    this.requestTimeBarrier = requestTimeBarrier;
    this.responseSizeBarrier = responseSizeBarrier;
    this.responseTimeBarrier = responseTimeBarrier;
    this.cipherSuite = cipherSuite;
    this.cipherSuiteGroup = cipherSuiteGroup;
    this.cipherSuiteValue = cipherSuiteValue;
    this.duration = duration;
    this.method = method;
    this.overviewGuideline = overviewGuideline;
    this.protocol = protocol;
    this.requestSize = requestSize;
    this.requestSizeLabel = requestSizeLabel;
    this.requestTime = requestTime;
    this.requestTimeLabel = requestTimeLabel;
    this.response = response;
    this.responseSize = responseSize;
    this.responseSizeLabel = responseSizeLabel;
    this.responseTime = responseTime;
    this.responseTimeLabel = responseTimeLabel;
    this.ssl = ssl;
    this.sslGroup = sslGroup;
    this.sslValue = sslValue;
    this.status = status;
    this.tlsGroup = tlsGroup;
    this.tlsVersion = tlsVersion;
    this.tlsVersionValue = tlsVersionValue;
    this.totalSize = totalSize;
    this.url = url;
  }

  /**
   * Returns the ScrollView exactly as inflated or passed to bind, with no wrapper around it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static TransactionOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent so it receives that parent's layout parameters, but the
    // inflater never attaches it; attaching happens in the next step if requested.
    View root = inflater.inflate(LayoutIds.chucker_fragment_transaction_overview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent: calling inflate with attachToParent true and a null parent
      // throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionOverviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    // All 29 lookups sit in one labelled block, and any break jumps past the constructor call to
    // the error path, so no partial binding is ever built.
    missingId: {
      id = ViewIds.barrierRequestSize;
      // Each lookup casts to the declared type, so an ID present on a view of another type fails
      // with ClassCastException rather than the missing-view message.
      Barrier requestSizeBarrier = rootView.findViewById(id);
      if (requestSizeBarrier == null) {
        break missingId;
      }

      id = ViewIds.barrierRequestTime;
      Barrier requestTimeBarrier = rootView.findViewById(id);
      if (requestTimeBarrier == null) {
        break missingId;
      }

      id = ViewIds.barrierResponseSize;
      Barrier responseSizeBarrier = rootView.findViewById(id);
      if (responseSizeBarrier == null) {
        break missingId;
      }

      id = ViewIds.barrierResponseTime;
      Barrier responseTimeBarrier = rootView.findViewById(id);
      if (responseTimeBarrier == null) {
        break missingId;
      }

      id = ViewIds.cipherSuite;
      TextView cipherSuite = rootView.findViewById(id);
      if (cipherSuite == null) {
        break missingId;
      }

      id = ViewIds.cipherSuiteGroup;
      Group cipherSuiteGroup = rootView.findViewById(id);
      if (cipherSuiteGroup == null) {
        break missingId;
      }

      id = ViewIds.cipherSuiteValue;
      TextView cipherSuiteValue = rootView.findViewById(id);
      if (cipherSuiteValue == null) {
        break missingId;
      }

      // Lookups run in this fixed order, which decides the reported ID: if both duration and url
      // are missing, only duration is named.
      id = ViewIds.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = ViewIds.method;
      TextView method = rootView.findViewById(id);
      if (method == null) {
        break missingId;
      }

      id = ViewIds.overviewGuideline;
      Guideline overviewGuideline = rootView.findViewById(id);
      if (overviewGuideline == null) {
        break missingId;
      }

      id = ViewIds.protocol;
      TextView protocol = rootView.findViewById(id);
      if (protocol == null) {
        break missingId;
      }

      id = ViewIds.requestSize;
      TextView requestSize = rootView.findViewById(id);
      if (requestSize == null) {
        break missingId;
      }

      id = ViewIds.requestSizeLabel;
      TextView requestSizeLabel = rootView.findViewById(id);
      if (requestSizeLabel == null) {
        break missingId;
      }

      id = ViewIds.requestTime;
      TextView requestTime = rootView.findViewById(id);
      if (requestTime == null) {
        break missingId;
      }

      id = ViewIds.requestTimeLabel;
      TextView requestTimeLabel = rootView.findViewById(id);
      if (requestTimeLabel == null) {
        break missingId;
      }

      id = ViewIds.response;
      TextView response = rootView.findViewById(id);
      if (response == null) {
        break missingId;
      }

      id = ViewIds.responseSize;
      TextView responseSize = rootView.findViewById(id);
      if (responseSize == null) {
        break missingId;
      }

      id = ViewIds.responseSizeLabel;
      TextView responseSizeLabel = rootView.findViewById(id);
      if (responseSizeLabel == null) {
        break missingId;
      }

      id = ViewIds.responseTime;
      TextView responseTime = rootView.findViewById(id);
      if (responseTime == null) {
        break missingId;
      }

      id = ViewIds.responseTimeLabel;
      TextView responseTimeLabel = rootView.findViewById(id);
      if (responseTimeLabel == null) {
        break missingId;
      }

      // The ssl, sslGroup and sslValue views are looked up separately, so a layout missing only
      // the group still fails at sslGroup even though both text views exist.
      id = ViewIds.ssl;
      TextView ssl = rootView.findViewById(id);
      if (ssl == null) {
        break missingId;
      }

      id = ViewIds.sslGroup;
      Group sslGroup = rootView.findViewById(id);
      if (sslGroup == null) {
        break missingId;
      }

      id = ViewIds.sslValue;
      TextView sslValue = rootView.findViewById(id);
      if (sslValue == null) {
        break missingId;
      }

      id = ViewIds.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = ViewIds.tlsGroup;
      Group tlsGroup = rootView.findViewById(id);
      if (tlsGroup == null) {
        break missingId;
      }

      id = ViewIds.tlsVersion;
      TextView tlsVersion = rootView.findViewById(id);
      if (tlsVersion == null) {
        break missingId;
      }

      id = ViewIds.tlsVersionValue;
      TextView tlsVersionValue = rootView.findViewById(id);
      if (tlsVersionValue == null) {
        break missingId;
      }

      id = ViewIds.totalSize;
      TextView totalSize = rootView.findViewById(id);
      if (totalSize == null) {
        break missingId;
      }

      id = ViewIds.url;
      TextView url = rootView.findViewById(id);
      if (url == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every child is found, so a wrong root type shows
      // up as ClassCastException only when all children exist.
      return new TransactionOverviewBinding((ScrollView) rootView, requestSizeBarrier,
          requestTimeBarrier, responseSizeBarrier, responseTimeBarrier, cipherSuite, cipherSuiteGroup,
          cipherSuiteValue, duration, method, overviewGuideline, protocol, requestSize,
          requestSizeLabel, requestTime, requestTimeLabel, response, responseSize, responseSizeLabel,
          responseTime, responseTimeLabel, ssl, sslGroup, sslValue, status, tlsGroup, tlsVersion,
          tlsVersionValue, totalSize, url);
    }
    // getResourceName turns the failing integer ID back into its package:type/entry name for the
    // message, and it throws Resources.NotFoundException if the ID is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so a caller never receives a binding
    // with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
