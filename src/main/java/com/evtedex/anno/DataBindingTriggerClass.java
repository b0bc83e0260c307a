/*
 * Empty class that carries the data binding BindingBuildInfo annotation.
 */
package com.evtedex.anno;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo 
public class DataBindingTriggerClass { 
}
