package intro

// One page of the intro walkthrough
class IntroViewModel(val title: String, val description: String)
