package com.jaltavex.marrykhamitramustika.network

/**
 * Application-wide network base URLs.
 */
object ApiConstant {

    /**
     * Production base URL.
     */
    const val API_PRODUCTION_URL = "http://203.0.113.10/api/"
    
    /**
     * Development base URL.
     */
    const val API_DEVELOPMENT_URL = "http://203.0.113.10/dev_api/"
    
    /**
     * Default base URL; points to production.
     */
    const val API_BASE_URL = API_PRODUCTION_URL

    /**
     * The base URL in use: the JVM system property `api.base.url`, else [API_BASE_URL].
     * Every backend URL is built from it.
     */
    val baseUrl: String
        get() = System.getProperty("api.base.url") ?: API_BASE_URL
}
