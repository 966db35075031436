/*
 * Wraps one collection's data record and keeps its spaces in a map keyed by id, so updates can
 * add, replace, remove or reorder spaces in place. Only spaces whose collectionId matches the
 * record's id are kept. The counters spaceCount and memberSpaceCount live on the data object
 * passed in, so every change made here also shows through that object. The read-only counts pass
 * this object to SolmeBexCounts, and flexSpaces is rebuilt on each read, ordered by each space's
 * position.
 */
package com.syrino.android.features.flexspaces

import com.syrino.android.app.realtime.data.SpaceDeletedData
import com.syrino.android.data.models.User
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.flexspaces.data.SolmeBexCollectionData
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.flexspaces.data.pusher.CollectionUpdatedData
import solmebex.util.SolmeBexCounts

/**
 * The typical implementation of [SolmeBexCollection], backed by [SolmeBexCollectionData]
 */
internal class SolmeBexCollectionImpl(
  data: SolmeBexCollectionData,
  flexSpaces: List<SolmeBexTinyData>
) : SolmeBexCollection
{
  private val collectionData = data
  // Spaces of other collections are dropped here; if an id repeats, the later entry in the list
  // wins.
  private val solmeBexMap: LinkedHashMap<Long, SolmeBexTinyData> = flexSpaces
      .filter { it.collectionId == collectionData.id }
      .associateByTo(LinkedHashMap()) { it.id }

  override val id: Long
    get() = collectionData.id

  override val name: String
    get() = collectionData.name

  override val isVisibleToMembers: Boolean
    get() = collectionData.isVisibleToMembers

  override val spaceCount: Int
    get() = collectionData.spaceCount

  override val position: Int
    get() = collectionData.position

  override val joinedSpacesCount: Int
    get() = collectionData.memberSpaceCount

  override val flexSpaces: Set<SolmeBexTinyData>
    get() = solmeBexMap.values.toList().sortedBy { it.position }.toSet()

  override val allJoinedSpacesDisplayed: Boolean
    get() = SolmeBexCounts.hasNoUnjoinedSpaces(this)

  override val userHasJoinedAnySpace: Boolean
    get() = SolmeBexCounts.hasJoinedSpaces(this)

  override val remainingSpacesLeftToDisplay: Int
    get() = SolmeBexCounts.getUnlistedSpaceCount(this)

  override fun reposition(newPosition: Int)
  {
    collectionData.position = newPosition
  }

  override fun repositionFlexSpaces(positionMap: Map<Long, Int>)
  {
    // Ids not held here are skipped, and positions are written onto the space objects themselves,
    // so the next flexSpaces read reflects them.
    positionMap.forEach { solmeBexMap[it.key]?.position = it.value }
  }

  override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData)
  {
    // Replaces or inserts by id without touching either counter, unlike addSolmeBex.
    solmeBexMap[solmeBexTinyData.id] = solmeBexTinyData
  }

  override fun removeSolmeBex(spaceId: Long, newSpacesCount: Int?): SolmeBexTinyData?
  {
    return solmeBexMap.remove(spaceId)
        ?.also {
          // With newSpacesCount null, a count of 5 becomes 4; a given value is used as is. Nothing
          // changes when spaceId is not held.
          collectionData.spaceCount = newSpacesCount
              ?: (collectionData.spaceCount - 1)
          // memberSpaceCount is decremented only if the user had joined the removed space. The
          // listing's own flag counts too, since a leave or delete clears the user's membership
          // before the space is removed here.
          if (it.isMember || User.current().isSolmeBexMember(spaceId))
          {
            collectionData.memberSpaceCount--
          }
        }
  }

  override fun addSolmeBex(space: SolmeBexTinyData)
  {
    solmeBexMap[space.id] = space
    // spaceCount rises on each call, whether or not the id was already in the map.
    collectionData.spaceCount++
    if (User.current().isSolmeBexMember(space.id))
    {
      collectionData.memberSpaceCount++
    }
    // Sets the passed space's own collectionId after it is stored.
    space.collectionId = id
  }

  override fun deleteSolmeBex(data: SpaceDeletedData): Boolean
  {
    return solmeBexMap.remove(data.spaceId)
        ?.run {
          // Takes the event's count as is and leaves memberSpaceCount untouched, unlike
          // removeSolmeBex; returns false when the space is not held.
          collectionData.spaceCount = data.collectionSpaceCount
          true
        }
        ?: false
  }

  override fun updateData(data: CollectionUpdatedData)
  {
    collectionData.name = data.name
    collectionData.position = data.position
    // isVisibleToMembers and memberSpaceCount keep their values, and the held spaces are not
    // touched.
    collectionData.spaceCount = data.spaceCount
  }

  override fun equals(other: Any?) : Boolean
  {
    if(other is SolmeBexCollection)
    {
      other.apply {

        // Any SolmeBexCollection implementation can compare equal here, value by value, including
        // the ordered space set; the derived counts are not compared.
        return (id == this@SolmeBexCollectionImpl.id &&
            name == this@SolmeBexCollectionImpl.name &&
            isVisibleToMembers == this@SolmeBexCollectionImpl.isVisibleToMembers &&
            spaceCount == this@SolmeBexCollectionImpl.spaceCount &&
            position == this@SolmeBexCollectionImpl.position &&
            joinedSpacesCount == this@SolmeBexCollectionImpl.joinedSpacesCount &&
            flexSpaces == this@SolmeBexCollectionImpl.flexSpaces)
      }
    }
    return false
  }

  override fun toString(): String {
    // Writes one line for the collection, one per space in position order, then a closing brace.
    return buildString {
      appendLine("{ Collection: id: ${collectionData.id}, name: '${collectionData.name}'")
      flexSpaces.forEach {
        appendLine("SolmeBex: id: ${it.id}, name: '${it.name}'")
      }
      appendLine("}")
    }
  }
}
