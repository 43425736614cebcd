package com.torrelin.user.varanasimultirecharge.MODELS

/**
 * Top or bottom banners; each row names the image to show.
 */
data class BannersResponse(val server: List<Server>, val message: String?) {
    /**
     * showBanners reads only the first server object and adds one image per row.
     */
    data class Server(val RESPONSESTATUS: String?, val MESSAGE: String?, val data: List<Data>)
    data class Data(val image: String?)
}
