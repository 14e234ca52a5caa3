package app.media;

import com.google.android.exoplayer2.l_2;
import com.google.android.exoplayer2.m_2;
import com.google.android.exoplayer2.p_2;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.t_2;

import java.util.List;

/**
 * Every callback is a no-op, so a subclass overrides only the events it needs and ignores the rest
 * without writing empty stubs.
 */
public class PlayerListenerAdapter implements p_2.c_2{
  @Override
  public void U(l_2 error, int reason) {

  }

  @Override
  public void Q(t_2 timeline, Object manifest, int reason) {

  }

  @Override
  public void h(boolean isLoading) {

  }

  @Override
  public void q(boolean playWhenReady) {

  }

  @Override
  public void f(int repeatMode) {

  }

  @Override
  public void r() {

  }

  @Override
  public void k(TrackGroupArray trackGroups, c7.e_2 trackSelections) {

  }

  @Override
  public void l0(boolean isLoading) {

  }

  @Override
  public void L(boolean playWhenReady, int playbackState) {

  }

  @Override
  public void i(int playbackState) {

  }

  @Override
  public void l(List metadata) {

  }

  @Override
  public void s(p_2.b_2 playbackParameters) {

  }

  @Override
  public void v(t_2 timeline, int reason) {

  }

  @Override
  public void z(m_2 error) {

  }

  @Override
  public void e(p_2.e_2 oldPosition, p_2.e_2 newPosition, int reason) {

  }

  @Override
  public void D(p_2 player, p_2.d_2 events) {

  }
}
