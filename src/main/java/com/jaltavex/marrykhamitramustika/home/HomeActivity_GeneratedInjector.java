/*
 * Lets the dependency component inject the fields of a given HomeActivity.
 */
package com.jaltavex.marrykhamitramustika.home;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
