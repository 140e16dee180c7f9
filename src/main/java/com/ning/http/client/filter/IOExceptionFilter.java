package com.ning.http.client.filter;

/**
 * Implementations may return a different context than the one passed in, so callers must continue
 * with the returned one.
 */
public interface IOExceptionFilter {
    /**
     * An IOExceptionFilter invoked when an {@link IOException} occurs during the invocation
     * of an {@link Request}
     *
     * @param ctx an {@link FilterContext}
     * @return {@link FilterContext}. The {@link FilterContext} instance may not be the same
     *                               instance as the one on method's argument
     * @throws {@link FilterException} to interrupt the processing.
     */
    <T> FilterContext<T> filter(FilterContext<T> ctx) throws FilterException;
}
