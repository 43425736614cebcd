package com.torrelin.user.varanasimultirecharge.Fragments

import androidx.fragment.app.Fragment

class HomeFrag : Fragment()
