/*
 * Declares one source of DownloadItem lists for callers to read.
 */
package net.bravatra.library.entity;

import java.util.List;

public interface DownloadItemListProvider {
    List<DownloadItem> getItems();
}
