/*
 * Extends Future with hooks to complete, abort or set content, getter-setter flags for the write
 * state of headers and body, and listeners registered with an Executor.
 */
package com.ning.http.client;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
  public void done(Callable<?> callable);

  public void abort(Throwable t);

  public void content(V v);

  public void touch();

  public boolean getAndSetWriteHeaders(boolean b);

  public boolean getAndSetWriteBody(boolean b);

  ListenableFuture<V> addListener(Runnable listener, Executor exec);
}
