/*
 * Callback interface that receives one AdEntity through onGetAdEntity.
 */
package com.ads.callback;

import com.dorvezo.in.model.AdEntity;

public interface AdEntityListener {

    void onGetAdEntity(AdEntity adEntity);
}
