package com.evteria.NetworkAssistant.core.proxy;

parcelable ProxyConfig;
