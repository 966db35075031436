/*
 * Derives simple counts from a SolmeBexCollection and forwards removal to the collection itself.
 */
package solmebex.util

import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData

object SolmeBexCounts {
  fun hasNoUnjoinedSpaces(collection: SolmeBexCollection) =
      collection.spaceCount - collection.joinedSpacesCount == 0

  /**
   * Counts spaces included in spaceCount but absent from flexSpaces; spaceCount 10 with 4 listed
   * entries gives 6.
   */
  fun getUnlistedSpaceCount(collection: SolmeBexCollection) =
      collection.spaceCount - collection.flexSpaces.size

  fun hasJoinedSpaces(collection: SolmeBexCollection) =
      collection.joinedSpacesCount > 0

  fun removeSolmeBex(collection: SolmeBexCollection, id: Long, newCount: Int? = null): SolmeBexTinyData? {
    return collection.removeSolmeBex(id, newCount)
  }
}
