package o;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface RefreshLayoutCallback {

  /**
   * One callback that receives the whole RefreshLayout rather than single transitions.
   */
  void onTransition(RefreshLayout transitionSet);
}
