package com.evrovo.zhengyuanfang.repo.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.userStore: DataStore<Preferences> by preferencesDataStore(name = "user_store")
