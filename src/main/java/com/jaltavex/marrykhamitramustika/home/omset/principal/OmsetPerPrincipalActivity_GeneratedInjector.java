/*
 * Lets the dependency component inject the fields of an OmsetPerPrincipalActivity.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal;

public interface OmsetPerPrincipalActivity_GeneratedInjector {
  void injectOmsetPerPrincipalActivity(OmsetPerPrincipalActivity omsetPerPrincipalActivity);
}
