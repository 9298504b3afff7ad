package com.iflytek.figi.services;

/**
 * The system bundle's abilities, bound by bundles under this name.
 */
public interface ISystemBundleAbility {
}
