// Stand-in for the app's base library (com.jaydenxiao.common): the presenter type of a screen.
package com.jaydenxiao.common.base;

/**
 * Empty here; the library's BasePresenter holds the context, model, view and an RxManager.
 */
public interface BasePresenter {
}
