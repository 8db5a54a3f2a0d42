/*
 * A MainActivity subclass that adds no members, so it behaves exactly as MainActivity.
 */
package com.valrotor.luqu.ui.main;

public class SecondActivity extends MainActivity{
}
