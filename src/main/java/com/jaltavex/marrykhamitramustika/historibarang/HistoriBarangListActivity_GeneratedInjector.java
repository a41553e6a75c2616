/*
 * Declares the member-injection method Hilt calls for HistoriBarangListActivity.
 */
package com.jaltavex.marrykhamitramustika.historibarang;

public interface HistoriBarangListActivity_GeneratedInjector {
  void injectHistoriBarangListActivity(HistoriBarangListActivity historiBarangListActivity);
}
