package com.jaltavex.marrykhamitramustika.testing

import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.LoginRequest
import com.jaltavex.marrykhamitramustika.models.FeatureToggleUpdateRequest
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// THROWAWAY check of the stand-in wiring; deleted after use.
@RunWith(RobolectricTestRunner::class)
class ScratchStandinCheckTest {
    @get:Rule val backend = BackendRule()

    @Test fun a_loginAndToggle() {
        println("CHECK loader=" + TestBackend::class.java.classLoader + " url=" + TestBackend.baseUrl)
        val r = runBlocking { RetrofitInstance.api.login(LoginRequest("koord", "koord123")) }
        assertTrue(r.body()!!.success)
        assertEquals("K01", r.body()!!.data!!.noUser)
        TestBackend.login(Store.ROLE_SALES)
        assertEquals("SL01", UserSession.getNoUser())
        assertTrue(UserSession.isSessionValidToday())
        assertEquals(false, FeatureToggleManager.isPinMenuEnabled())
        runBlocking { RetrofitInstance.api.updateFeatureToggle(FeatureToggleUpdateRequest("aktifkan_call_efektif", false)) }
        FeatureToggleManager.isCallEfektifEnabled()
        waitUntil { FeatureToggleManager.getCacheInfo().containsKey("aktifkan_call_efektif") }
        assertEquals(false, FeatureToggleManager.isCallEfektifEnabled())
    }

    @Test fun b_resetRestores() {
        println("CHECK loader=" + TestBackend::class.java.classLoader + " url=" + TestBackend.baseUrl)
        assertTrue(UserSession.getNoUser() == null)
        assertTrue(TestBackend.store.toggle("aktifkan_call_efektif")!!.isEnabled)
        assertTrue(FeatureToggleManager.getCacheInfo().isEmpty())
        assertTrue(FeatureToggleManager.isCallEfektifEnabled())
        waitUntil { FeatureToggleManager.getCacheInfo().containsKey("aktifkan_call_efektif") }
        assertTrue(FeatureToggleManager.isCallEfektifEnabled())
    }
}
