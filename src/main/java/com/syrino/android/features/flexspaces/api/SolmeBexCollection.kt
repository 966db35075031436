package com.syrino.android.features.flexspaces.api

import androidx.databinding.BaseObservable
import com.syrino.android.app.realtime.data.SpaceDeletedData
import com.syrino.android.extensions.empty
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.flexspaces.data.pusher.CollectionUpdatedData
import solmebex.util.SolmeBexCounts

/**
 * A group of [FlexSpaces][SolmeBex] with a common theme/purpose
 */
interface SolmeBexCollection 
{
  fun reposition(newPosition : Int)
  fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData)
  /**
   * @param spaceId The ID of the SolmeBex to be removed.
   * @param newSpacesCount The number of spaces in the collection after removing the specified
   * SolmeBex. Leave this blank to decrement `spaceCount` by one.
   * @return The removed SolmeBex
   */
  fun removeSolmeBex(spaceId: Long, newSpacesCount: Int?): SolmeBexTinyData?
  fun addSolmeBex(space: SolmeBexTinyData)
  // Keys are space ids and values their new positions within the collection.
  fun repositionFlexSpaces(positionMap: Map<Long, Int>)
  // Returns true only if the space was found and removed.
  fun deleteSolmeBex(data: SpaceDeletedData): Boolean
  fun updateData(data: CollectionUpdatedData)

  val id : Long
  val name : String
  val isVisibleToMembers : Boolean
  val spaceCount : Int
  val position : Int
  val joinedSpacesCount : Int
  val flexSpaces : Set<SolmeBexTinyData>

  // Counts come from SolmeBexCounts working on the values below, so they stay in step with
  // spaceCount, joinedSpacesCount and flexSpaces.
  val remainingSpacesLeftToDisplay: Int
  val allJoinedSpacesDisplayed : Boolean
  val userHasJoinedAnySpace : Boolean

  // Null-object collection: every mutator is a no-op, and it holds no spaces and zero counts.
  object EMPTY : BaseObservable(), SolmeBexCollection
  {
    // -1 marks a collection with no id, so it can never equal a real collection id.
    private val UNSET_ID = -1L
    private val EMPTY_NAME = String.empty()
    private val EMPTY_FLEX_SPACES = setOf<SolmeBexTinyData>()
    override val id: Long
      get() = UNSET_ID
    override val position: Int
      get() = 0
    override val joinedSpacesCount: Int
      get() = 0
    override val name: String
      get() = EMPTY_NAME
    override val isVisibleToMembers: Boolean
      get() = false
    override val spaceCount: Int
      get() = 0
    override val flexSpaces: Set<SolmeBexTinyData>
      get() = EMPTY_FLEX_SPACES
    override val allJoinedSpacesDisplayed: Boolean
      get() = SolmeBexCounts.hasNoUnjoinedSpaces(this)
    override val userHasJoinedAnySpace: Boolean
      get() = SolmeBexCounts.hasJoinedSpaces(this)
    override val remainingSpacesLeftToDisplay: Int
      get() = SolmeBexCounts.getUnlistedSpaceCount(this)

    override fun reposition(newPosition: Int) {
      // Do nothing
    }

    // Nothing is ever stored, so there is never a space to return.
    override fun removeSolmeBex(spaceId: Long, newSpacesCount: Int?): SolmeBexTinyData?
    {
      return null
    }

    override fun repositionFlexSpaces(positionMap: Map<Long, Int>) { }

    override fun addSolmeBex(space: SolmeBexTinyData)
    {
      // do nothing
    }

    // Always false, since no space can be found here.
    override fun deleteSolmeBex(data: SpaceDeletedData): Boolean
    {
      return false
    }

    override fun updateData(data: CollectionUpdatedData)
    {
      // do nothing
    }

    override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData)
    {
      // do nothing
    }

  }
}
