/*
 * Creates one simple and one complex line breaker per instance and exposes both as final fields.
 */
package text.layout;

import app.model.AppConfig;
import app.text.ComplexLineBreaker;

import text.linebreak.SimpleLineBreaker;

/**
 * 持有简单、复杂两种断行器。
 */
public class LineBreakerPair {
  public final LineBreaker simpleBreaker;
  public final LineBreaker complexBreaker;
  public LineBreakerPair() {
    AppConfig companion = AppConfig.INSTANCE;
    simpleBreaker = new SimpleLineBreaker();
    complexBreaker = new ComplexLineBreaker();
  }
}
