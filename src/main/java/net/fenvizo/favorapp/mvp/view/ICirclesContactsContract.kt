package net.fenvizo.favorapp.mvp.view

import net.fenvizo.favorapp.db.entity.ContactsEntity

/**
 * Contract between the circles privacy list (hide a contact's circles, or hide my circles from a
 * contact) and its presenter. A status is 1 for hidden and 0 for shown.
 */
interface ICirclesContactsContract {

    interface ICirclesContactsView : BaseView {
        fun onContactsResult(contacts: List<ContactsEntity>)

        fun onCircleHideSuccess()

        fun onCircleHideFailure(errorMessage: String?)
    }

    interface IPresenter {
        /**
         * Loads the contacts whose circles can be hidden from the local database.
         */
        fun fetchCirclesContacts()

        fun updateHideUserCircleStatus(memberId: String?, friendId: String, hideStatus: Int)

        fun updateDontShareCircleStatus(memberId: String?, friendId: String, hideStatus: Int)
    }
}
