package o;

public interface TransitionListener {

  /**
   * One callback that receives the whole TransitionSet rather than single transitions.
   */
  void onTransition(TransitionSet transitionSet);
}
