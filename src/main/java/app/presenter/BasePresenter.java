package app.presenter;

import android.os.Bundle;

import model.Model;
import view.View;

/**
 * MVP presenter with model and view type parameters.
 *
 * @param <M> model type
 * @param <V> view type (must extend View interface)
 */
public interface BasePresenter<M extends Model, V extends View> {

  /**
   * Both setModel and attachView take the base Model and View types, not M and V, so the type
   * bounds are not enforced here.
   */
  void setModel(Model model);

  /** Attaches the view. */
  void attachView(View view);

  boolean isViewAttached();

  void restoreState(Bundle savedState);

  void saveState(Bundle outState);

  void detach();

  /* Lifecycle */
  void onCreate(Bundle savedInstanceState);

  void onStart();

  void onResume();

  void onPause();

  void onStop();

  void onDestroy();
}
