package com.jaltavex.marrykhamitramustika.testing

import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.home.repository.HomeRepository
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import com.jaltavex.marrykhamitramustika.repositories.AuthRepository
import com.jaltavex.marrykhamitramustika.repositories.OmsetRepository
import com.jaltavex.marrykhamitramustika.repositories.ReminderRepository
import com.jaltavex.marrykhamitramustika.repositories.UserAccessRepository
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.updates.UpdateController
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// THROWAWAY check of the stand-in's core answers through the app's own parsing; deleted after use.
@RunWith(RobolectricTestRunner::class)
class ScratchStandinCheck {
    @get:Rule val backend = BackendRule()

    @Test fun core() = runBlocking {
        val api = RetrofitInstance.api
        println("CHECK login " + AuthRepository().login("sales", "sales123"))
        println("CHECK badlogin " + AuthRepository().login("sales", "nope"))
        TestBackend.login(Store.ROLE_SALES)
        println("CHECK omset " + OmsetRepository(api).getOmsetData(true))
        println("CHECK reminder " + ReminderRepository(api).fetchLatestReminder())
        println("CHECK menu " + HomeRepository(api).getHomeMenus("sales"))
        println("CHECK access K01 " + UserAccessRepository().validateUserAccess("K01"))
        println("CHECK access SL01 " + UserAccessRepository().validateUserAccess("SL01"))
        println("CHECK update " + UpdateController.checkUpdate(ApplicationProvider.getApplicationContext(), true))
        println("CHECK toggles " + api.getFeatureToggles().body())
    }
}
