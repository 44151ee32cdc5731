package com.norneno.procurement.android.adapter;

/**
 * Declares no members, and nothing in this file uses it.
 */
public final class DemandAdapter$$ExternalSyntheticBackport0 {
}
